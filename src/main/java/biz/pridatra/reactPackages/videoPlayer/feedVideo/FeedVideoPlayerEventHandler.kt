/*
 * Turns callbacks from a Media3 player into React Native events on one FeedVideoPlayerView.
 * Changes in the playing flag, the buffering, ready and ended states, and errors each send an
 * event. Every payload is an empty map except for errors, which carry the message. Every other
 * callback only calls the interface default and sends nothing to JS. The event names are the same
 * strings that VideoPlayerViewManager exports as bubbling events.
 */
package biz.pridatra.reactPackages.videoPlayer.feedVideo

import com.facebook.react.bridge.Arguments

import androidx.media3.common.MediaItem
import androidx.media3.common.AudioAttributes
import androidx.media3.common.Timeline
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.DeviceInfo
import androidx.media3.common.PlaybackException
import androidx.media3.common.Tracks
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup

/**
 * The target view is fixed at construction, and every event this handler sends goes to that view's
 * id.
 */
class FeedVideoPlayerEventHandler(
    private val view: FeedVideoPlayerView
) : Player.Listener {

    /**
     * isPlaying is true only while the player is ready, set to play and not suppressed. So a
     * rebuffer during playback sends both onBuffering and onPause, and resuming sends onReady and
     * onPlay.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        view.sendEventToJs(if (isPlaying) PLAY else PAUSE, Arguments.createMap())
        super.onIsPlayingChanged(isPlaying)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // STATE_IDLE, which the player holds before prepare and after stop or an error, falls into
        // else, so JS gets no event for it.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                view.sendEventToJs(BUFFERING, Arguments.createMap())
            }

            Player.STATE_READY -> {
                view.sendEventToJs(READY, Arguments.createMap())
            }

            Player.STATE_ENDED -> {
                view.sendEventToJs(ENDED, Arguments.createMap())
            }

            else -> {
                // no event
            }
        }
        super.onPlaybackStateChanged(playbackState)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // The message goes under the key "error". Throwable's message may be null, and in that
        // case the map holds null for it.
        view.sendEventToJs(ERROR, Arguments.createMap().apply { putString("error", error.message) })
    }

    /**
     * From here down, each override only calls the interface default, which does nothing, so these
     * player changes never reach JS. Adding an event means sending it from one of these with a
     * name registered for the view.
     */
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        super.onAvailableCommandsChanged(availableCommands)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        super.onTrackSelectionParametersChanged(parameters)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onPlaylistMetadataChanged(mediaMetadata)
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        super.onSeekBackIncrementChanged(seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        super.onSeekForwardIncrementChanged(seekForwardIncrementMs)
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs)
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        super.onAudioSessionIdChanged(audioSessionId)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        super.onAudioAttributesChanged(audioAttributes)
    }

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        super.onSkipSilenceEnabledChanged(skipSilenceEnabled)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        super.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        super.onDeviceVolumeChanged(volume, muted)
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        super.onSurfaceSizeChanged(width, height)
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
    }

    override fun onCues(cues: MutableList<Cue>) {
        super.onCues(cues)
    }

    override fun onCues(cueGroup: CueGroup) {
        super.onCues(cueGroup)
    }

    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        super.onPlayerStateChanged(playWhenReady, state)
    }

    /**
     * onEvents gets the same changes batched after the single callbacks, so sending from here as
     * well would deliver events twice.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    companion object {
        const val TAG = "VideoPlayerEventHandler"
        /**
         * These six names equal the ones VideoPlayerViewManager exports; for example, READY
         * matches its addEvent("onReady") entry.
         */
        const val BUFFERING = "onBuffering"
        const val READY = "onReady"
        const val ENDED = "onEnded"
        const val ERROR = "onError"
        const val PLAY = "onPlay"
        const val PAUSE = "onPause"
    }
}
