/*
 * Runs every ReactPlayerView of one React Native view type on a single shared ExoPlayer, built on
 * the first createViewInstance from the track, buffering, bandwidth and analytics parts set up in
 * init. Props only store settings on a view. viewFullyAttached moves the player and the event
 * handler's target to that view, loads its src, rewinds and prepares. viewFullyDetached, which
 * also runs when a view is dropped, stops and unhooks the player from that view, and clears the
 * handler only if it still points there. Window attach starts playback when the view's autoPlay is
 * set, and window detach pauses only when no view holds the handler.
 */
package biz.pridatra.reactPackages.videoPlayer

import androidx.media3.common.util.Clock

import android.net.Uri
import android.view.View

import androidx.media3.datasource.DataSource

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

import com.facebook.react.uimanager.annotations.ReactProp

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

class VideoPlayerViewManager(reactContext: ReactApplicationContext, cacheDataSourceFactory: DataSource.Factory) :
    SimpleViewManager<ReactPlayerView>(),
    LifecycleEventListener,
    PlayerLoopBackListener,
    PlayerViewAttachStateChangeListener {
    private val trackSelector: DefaultTrackSelector
    /**
     * Unset until the first createViewInstance builds it, then reused by every later view.
     */
    private lateinit var exoPlayer: ExoPlayer
    private val renderersFactory: DefaultRenderersFactory
    private val defaultMediaSourceFactory: DefaultMediaSourceFactory
    private val loadControl: DefaultLoadControl
    private val bandwidthMeter: DefaultBandwidthMeter
    private val analyticsCollector: DefaultAnalyticsCollector
    /**
     * Registered once as the player's listener, it also records which view currently owns the
     * player.
     */
    private val eventHandler: VideoPlayerEventHandler

    init {
        reactContext.addLifecycleEventListener(this)

        // All views share this player, so this standard definition cap holds for each of them.
        trackSelector =
            DefaultTrackSelector(reactContext).apply {
                setParameters(
                    buildUponParameters()
                        .setMaxVideoSizeSd()
                )
            }
        renderersFactory = DefaultRenderersFactory(reactContext)

        defaultMediaSourceFactory =
            DefaultMediaSourceFactory(cacheDataSourceFactory)

        // Buffers are limited by time rather than byte size, and all four durations (minimum,
        // maximum, before start and after a rebuffer) are 1000 ms.
        loadControl =
            DefaultLoadControl.Builder()
                .setPrioritizeTimeOverSizeThresholds(true)
                .setBufferDurationsMs(1000, 1000, 1000, 1000)
                .build()

        bandwidthMeter = DefaultBandwidthMeter.Builder(reactContext).build()

        analyticsCollector = DefaultAnalyticsCollector(Clock.DEFAULT)
        analyticsCollector.addListener(VideoAnalyticsListener(reactContext))

        eventHandler = VideoPlayerEventHandler(this)
    }

    companion object {
        private const val TAG = "VideoPlayerViewManager"
    }

    /**
     * Builds one entry for the exported event map: addEvent("onReady") gives "onReady" to
     * {phasedRegistrationNames: {bubbled: "onReady"}}, which registers a bubbling event that JS
     * receives through the onReady prop.
     */
    private fun addEvent(s: String): Pair<String, Map<String, Map<String, String>>> {
        return Pair(
            s,
            mapOf("phasedRegistrationNames" to mapOf("bubbled" to s))
        )
    }

    /**
     * Loads the view's stored src into the shared player, and a null src leaves the player's
     * current media item in place.
     */
    private fun setPlayerMediaItem(view: ReactPlayerView) {
        if (view.src == null) return
        // Uri.parse does not validate the string, so a malformed src still becomes a media item,
        // and any load failure arrives later as a player error.
        MediaItem.fromUri(Uri.parse(view.src) ?: return).apply {
            exoPlayer.setMediaItem(this)
            // An unset loop mode falls back to off.
            exoPlayer.setRepeatMode(view.loopMode ?: Player.REPEAT_MODE_OFF)
        }
    }

    //    function to return map of command keys and values to js
    override fun getCommandsMap() =
        mapOf(
            "restart" to COMMANDS.RESTART.value,
            "pause" to COMMANDS.PAUSE.value,
            "play" to COMMANDS.PLAY.value
        )

    // function to export map constants for native events that player fires
    override fun getExportedCustomBubblingEventTypeConstants() =
        mapOf(
            addEvent("onBuffering"),
            addEvent("onReady"),
            addEvent("onEnded"),
            addEvent("onError"),
            addEvent("onPlay"),
            addEvent("onPause")
        )

    // triggered when first video frame is loaded
    override fun onFirstFrameRendered(view: ReactPlayerView) {
        view.hideThumbnail()
    }

    /**
     * The player exists only after the first createViewInstance, so an earlier call throws and the
     * exception is dropped here. Otherwise, the host pausing pauses whichever view is playing.
     */
    override fun onHostPause() {
        try {
            exoPlayer.pause()
        } catch (e: Exception) {
        }
    }

    @ReactProp(name = "autoPauseWhenScrolled")
    fun setAutoPause(view: ReactPlayerView, shouldAutoPause: Boolean?) {
        view.setAutoPause(shouldAutoPause)
    }

    @ReactProp(name = "autoPlayWhenVisible")
    fun setAutoPlay(view: ReactPlayerView, shouldAutoPlay: Boolean?) {
        view.setAutoPlay(shouldAutoPlay)
    }

    @ReactProp(name = "loop")
    fun setLoop(view: ReactPlayerView, loop: Int?) {
        view.setLoop(loop)
    }

    @ReactProp(name = "muted")
    fun setMuted(view: ReactPlayerView, muted: Boolean?) {
        view.setMuted(muted)
    }

    @ReactProp(name = "resizeMode")
    fun setResizeMode(view: ReactPlayerView, resizeMode: Int?) {
        // A null resizeMode is sent on as fit.
        view.setResizeMode(resizeMode ?: AspectRatioFrameLayout.RESIZE_MODE_FIT)
    }

    @ReactProp(name = "showControls")
    fun setShowControls(view: ReactPlayerView, showControls: Boolean?) {
        view.showControls(showControls)
    }

    /**
     * Only stores the URL, which the player reads at the next viewFullyAttached for this view.
     */
    @ReactProp(name = "src")
    fun setSrc(view: ReactPlayerView, src: String?) {
        view.src = src
    }

    @ReactProp(name = "thumbnail")
    fun setThumbnail(view: ReactPlayerView, url: String?) {
        // A null url leaves the current thumbnail and its visibility as they are.
        if (url == null) return

        view.setThumbnail(url)
        view.showThumbnail()
    }

    override fun viewFullyAttached(view: ReactPlayerView) {
        // The player and the event target move to this view before its source is loaded. The
        // previous view lets go of the player, so its later detach or drop leaves this view alone.
        PlayerView.switchTargetView(exoPlayer, eventHandler.getView(), view)
        eventHandler.setView(view)
        setPlayerMediaItem(view)
        // Each attach starts from media item index 0 at 0 ms, even if this source played before.
        exoPlayer.seekTo(0, 0L)
        exoPlayer.prepare()
    }

    override fun viewFullyDetached(view: ReactPlayerView) {
        // The thumbnail returns because the view loses its player. Clearing the handler's view
        // stops shared player events from reaching this view; an older view no longer has them.
        view.showThumbnail()
        view.getPlayer()?.stop()
        view.setPlayer(null)
        if (eventHandler.getView() == view) eventHandler.setView(null)
    }

    // function to create ReactPlayerView instance
    protected override fun createViewInstance(themedReactContext: ThemedReactContext): ReactPlayerView {
        // Runs only for the first view, so the shared player gets its single listener exactly
        // once.
        if (!this::exoPlayer.isInitialized) {
            exoPlayer = ExoPlayer.Builder(
                themedReactContext,
                renderersFactory,
                defaultMediaSourceFactory,
                trackSelector,
                loadControl,
                bandwidthMeter,
                analyticsCollector,
            ).build()
            exoPlayer.addListener(eventHandler)
        }

        return ReactPlayerView(
            themedReactContext,
            this,
        ).apply {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // Playback begins on attach only when the view's autoPlay is set, and
                    // otherwise the prepared player waits.
                    exoPlayer.playWhenReady = getAutoPlay()
                }

                override fun onViewDetachedFromWindow(view: View) {
                    (view as ReactPlayerView).showThumbnail()
                    // The view's own detach ran first and cleared the handler if it was the current
                    // one. A newer view still set keeps the shared player playing.
                    if (eventHandler.getView() == null) exoPlayer.pause()
                }
            })
        }
    }

    /**
     * Releasing the player first keeps a dropped view from holding the shared player or getting
     * its events.
     */
    override fun onDropViewInstance(view: ReactPlayerView) {
        viewFullyDetached(view)
        super.onDropViewInstance(view)
    }

    // function to trigger native methods from js
    override fun receiveCommand(
        view: ReactPlayerView,
        commandType: String?,
        args: ReadableArray?
    ) {
        // Commands arrive as the string form of the numbers from getCommandsMap. For example, JS
        // "pause" sends "3", which toInt turns back into 3, and that calls view.pause(). A number
        // outside COMMANDS does nothing here, and a non-numeric string throws from toInt.
        commandType?.let {
            when (it.toInt()) {
                COMMANDS.RESTART.value -> view.restart()
                COMMANDS.PLAY.value -> view.play()
                COMMANDS.PAUSE.value -> view.pause()
            }
        }
        super.receiveCommand(view, commandType, args)
    }

    override fun getName(): String {
        return "VideoPlayerView"
    }

    override fun onHostResume() {
    }

    override fun onHostDestroy() {
    }

    // commands to work with native methods
    enum class COMMANDS(val value: Int) {
        RESTART(1),
        PLAY(2),
        PAUSE(3),
    }
}
