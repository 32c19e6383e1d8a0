/*
 * Forwards Media3 player callbacks to a React Native view as named JS events, and reports the
 * first rendered frame to a separate callback. The handler holds a nullable view set through
 * setView, and each of the four callbacks returns at once while no view is attached, so events
 * arriving before attachment or after detachment are dropped. Playing state maps to play or pause,
 * playback state to buffering, ready or ended, and errors carry the exception message.
 */
package biz.pridatra.reactPackages.videoPlayer

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.facebook.react.bridge.Arguments

class VideoPlayerEventHandler(private val callback: PlayerLoopBackListener) : Player.Listener {
  private var view: ReactPlayerView? = null
  
  override fun onEvents(player: Player, events: Player.Events) {
    if (view == null) return
    
    // One onEvents call can batch several events, so every index is checked and the first-frame
    // callback runs once per matching entry.
    for(i in 0..<events.size()){
      if(events[i] == Player.EVENT_RENDERED_FIRST_FRAME){
        this.view?.let {
          callback.onFirstFrameRendered(it)
        }
      }
    }
    super.onEvents(player, events)
  }
  
  override fun onIsPlayingChanged(isPlaying: Boolean) {
    if (view == null) return
    
    if (isPlaying) {
      this.view?.sendEventToJs(PLAY, Arguments.createMap())
    } else {
      this.view?.sendEventToJs(PAUSE, Arguments.createMap())
    }
    
    super.onIsPlayingChanged(isPlaying)
  }
  
  override fun onPlaybackStateChanged(playbackState: Int) {
    if (view == null) return
    
    // Player.STATE_IDLE matches no branch, so going idle sends no event to JS.
    if (playbackState == Player.STATE_BUFFERING) {
      this.view?.sendEventToJs(BUFFERING, Arguments.createMap())
    } else if (playbackState == Player.STATE_READY) {
      this.view?.sendEventToJs(READY, Arguments.createMap())
    } else if (playbackState == Player.STATE_ENDED) {
      this.view?.sendEventToJs(ENDED, Arguments.createMap())
    }
    
    super.onPlaybackStateChanged(playbackState)
  }
  
  override fun onPlayerError(error: PlaybackException) {
    if (view == null) return
    
    this.view?.sendEventToJs(ERROR, Arguments.createMap().apply {
      // The exception message can be null, in which case the "error" key holds null.
      putString("error", error.message)
    })
    
    super.onPlayerError(error);
  }
  
  fun getView(): ReactPlayerView? = view
  
  fun setView(view: ReactPlayerView?){
    this.view = view
  }
  
  companion object{
    const val TAG = "VideoPlayerEventHandler"
    const val READY = "onReady"
    const val PLAY = "onPlay"
    const val PAUSE = "onPause"
    const val BUFFERING = "onBuffering"
    const val ERROR = "onError"
    const val ENDED = "onEnded"
  }
}
