/*
 * Shows an ExoPlayer video view to React Native as FeedVideoPlayerView. createViewInstance builds
 * each view and calls initializePlayer, which gives the view a prepared, paused player and records
 * that player in exoplayerList. React props then set the source, looping, volume, resize mode and
 * controls, and JS commands restart, play or pause the player. Attach and detach hooks apply
 * autoPlay and move the optional scroll listener. A host pause pauses every recorded player, and
 * dropping a view releases its player.
 */
package biz.pridatra.reactPackages.videoPlayer.feedVideo

import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import biz.pridatra.R
import biz.pridatra.reactPackages.videoPlayer.VideoAnalyticsListener
import biz.pridatra.utils.ui.isViewFullyVisible
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

class FeedVideoPlayerViewManager(private val reactContext:ReactApplicationContext):
    SimpleViewManager<FeedVideoPlayerView>(), LifecycleEventListener {

    companion object {
        const val ON_VIEWED = "onViewed"
        private const val TAG = "VideoPlayerViewManager"
    }
    /**
     * Ids that JS sends back as strings; receiveCommand parses them and matches them against these
     * values.
     */
    enum class COMMANDS(val value: Int) {
        RESTART(1), PLAY(2), PAUSE(3)
    }

    private val exoplayerList = mutableListOf<ExoPlayer>()

    init {
        reactContext.addLifecycleEventListener(this)
    }

    /**
     * Builds a pair such as "onReady" to {phasedRegistrationNames: {bubbled: "onReady"}}, so a
     * bubbling native event reaches the JS prop of the same name.
     */
    private fun addEventName(eventName:String) = eventName to mapOf("phasedRegistrationNames" to mapOf("bubbled" to eventName))

    /**
     * Runs on each window scroll. A playing view that is no longer fully visible is paused, and a
     * paused view that becomes fully visible is played, whatever autoPlay says or whether JS
     * paused it.
     */
    private fun handleScroll(view: FeedVideoPlayerView){
        view.player?.apply {
            if(this.isPlaying && !view.isViewFullyVisible()) this.pause()
            else if(!this.isPlaying && view.isViewFullyVisible()) this.play()
        }
    }

    /**
     * The player is prepared with playWhenReady false, so nothing plays until attach, a command or
     * a scroll starts it. Every player is kept in exoplayerList until its view is dropped, so
     * onHostPause can reach all of them.
     */
    private fun initializePlayer(view: FeedVideoPlayerView){
        val trackSelector = DefaultTrackSelector(reactContext).apply {
            setParameters(parameters.buildUpon())
        }
        ExoPlayer.Builder(reactContext).setTrackSelector(trackSelector).build().apply {
            view.player = this
            view.setShowNextButton(false)
            view.setShowPreviousButton(false)
            view.setShowSubtitleButton(false)
            view.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
            // The player starts at window 0, position 0 with no media item; setSrc supplies the
            // item later.
            seekTo(0,0)
            prepare()
            playWhenReady = false
            addListener(FeedVideoPlayerEventHandler(view))
            addAnalyticsListener(VideoAnalyticsListener(view.context))
            exoplayerList.add(this)
        }
    }

    private fun pause(view:FeedVideoPlayerView){
        view.player?.pause()
    }

    private fun play(view: FeedVideoPlayerView){
        view.player?.play()
    }

    /**
     * Seeks to 0 in the current item and sets playWhenReady, so a paused or ended video plays
     * again from its start.
     */
    private fun restart(view: FeedVideoPlayerView){
        view.player?.apply {
            seekTo(0)
            playWhenReady = true
        }
    }

    override fun getCommandsMap(): MutableMap<String, Int> {
        return mutableMapOf(
            "restart" to COMMANDS.RESTART.value,
            "pause" to COMMANDS.PAUSE.value,
            "play" to COMMANDS.PLAY.value
        )
    }

    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        return mutableMapOf(
            addEventName("onBuffering"),
            addEventName("onReady"),
            addEventName("onEnded"),
            addEventName("onError"),
            addEventName(ON_VIEWED),
            addEventName("onPlay"),
            addEventName("onPause")
        )
    }

    /**
     * Pauses every player still in the list. onHostResume restarts none, so playback stays paused
     * until a scroll, a command or a reattach starts it.
     */
    override fun onHostPause() {
        exoplayerList.forEach { it.pause() }
    }

    override fun onHostResume() {}

    override fun onHostDestroy() {}
    @ReactProp(name = "autoPauseWhenScrolled")
    fun setAutoPause(view: FeedVideoPlayerView, autoPause:Boolean?){
        if(autoPause == true && view.scrollChangedListener == null){
            // A view gets one scroll listener, on the window's observer only while attached. False
            // or null adds none and removes none.
            view.scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { handleScroll(view) }
            if(view.isAttachedToWindow) view.viewTreeObserver.addOnScrollChangedListener(view.scrollChangedListener)
        }
    }
    @ReactProp(name = "autoPlay")
    fun setAutoPlay(view: FeedVideoPlayerView, autoPlay:Boolean?){
        // Only true is stored; false or null leaves autoPlay as it was. The value takes effect at
        // the next attach.
        autoPlay?.run{
            if(this) view.autoPlay = this
        }
    }
    @ReactProp(name = "loop")
    fun setLoop(view: FeedVideoPlayerView, repeatMode:Int?){
        Log.d(TAG, "setLoop: Loop -> ${repeatMode?:-1}")
        // Nothing happens while the view has no player. Codes map as 0 off, 1 one and 2 all; any
        // other code, such as 5, or null turns looping off.
        view.player?.apply {
            repeatMode?.run {
                this@apply.repeatMode = when(this){
                    0 -> Player.REPEAT_MODE_OFF
                    1 -> Player.REPEAT_MODE_ONE
                    2 -> Player.REPEAT_MODE_ALL
                    else -> Player.REPEAT_MODE_OFF
                }
            } ?: run { this@apply.repeatMode = Player.REPEAT_MODE_OFF }
        }
    }

    @ReactProp(name = "muted")
    fun setMuted(view: FeedVideoPlayerView, mute:Boolean?){
        // Only true mutes; false or null sets the volume to 1.
        view.player?.apply { volume = if(mute==true) 0f else 1f }
    }

    @ReactProp(name = "resizeMode")
    fun setResizeMode(view: FeedVideoPlayerView, mode:Int?){
        // Codes 0 to 4 pick fit, fixed width, fixed height, fill and zoom. Any other code or null
        // falls back to fit, so 7 behaves like 0.
        mode?.apply {
            val scale = when(this){
                0 -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                1 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                2 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                3 -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                4 -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                else -> {AspectRatioFrameLayout.RESIZE_MODE_FIT}
            }
            view.setResizeMode(scale) } ?: view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)

    }

    @ReactProp(name = "showControls")
    fun setShowControls(view: FeedVideoPlayerView, showControls:Boolean?){
        view.setControllerAutoShow(false)
        if(showControls == true){
            // The layout must contain R.id.exo_controller, because its visibility is set without a
            // null check.
            view.findViewById<View>(R.id.exo_controller).visibility = View.VISIBLE
            view.showController()
        } else {
            view.findViewById<View>(R.id.exo_controller).visibility = View.INVISIBLE
            view.hideController()
        }
    }

    @ReactProp(name = "src")
    fun setSrc(view: FeedVideoPlayerView, videoPath:String?){
        // A null path returns early and keeps the current media. Otherwise the URI becomes the
        // player's only item and replaces any earlier one.
        val uri = videoPath?.let(Uri::parse) ?: return
        view.player?.setMediaItem(MediaItem.fromUri(uri))
    }

    override fun createViewInstance(reactContext: ThemedReactContext): FeedVideoPlayerView {
        return FeedVideoPlayerView(reactContext).apply {
            // The scroll listener is added on each attach and removed on each detach, so it stays
            // registered only while the view is in a window.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Each attach resets playWhenReady from autoPlay, so a view scrolled back into
                    // the list plays again only when autoPlay is set.
                    player?.playWhenReady = autoPlay
                    scrollChangedListener?.let(viewTreeObserver::addOnScrollChangedListener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    scrollChangedListener?.let(viewTreeObserver::removeOnScrollChangedListener)
                }

            })
            initializePlayer(this)
        }
    }

    override fun onDropViewInstance(view: FeedVideoPlayerView) {
        // Releases the player and drops it from exoplayerList, so onHostPause no longer reaches
        // it.
        view.player?.release()
        exoplayerList.remove(view.player)
        super.onDropViewInstance(view)
    }

    override fun receiveCommand(root: FeedVideoPlayerView, commandId: String?, args: ReadableArray?) {
        // A null id is ignored. An id that parses to an unknown number, such as 9, does nothing
        // here, and every id is still passed to the superclass.
        commandId?.run {
            val command = Integer.parseInt(this)
            when(command){
                COMMANDS.RESTART.value -> restart(root)
                COMMANDS.PLAY.value -> play(root)
                COMMANDS.PAUSE.value -> pause(root)
                else -> {}
            }
        }
        super.receiveCommand(root, commandId, args)
    }

    override fun getName(): String {
        return "FeedVideoPlayerView"
    }
}
