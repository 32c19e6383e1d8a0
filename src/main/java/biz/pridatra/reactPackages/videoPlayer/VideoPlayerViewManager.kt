package biz.pridatra.reactPackages.videoPlayer

import a2.e_2

import android.net.Uri
import android.view.View

import c2.g_2

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.t0_2

import dl.n_2
import dl.r

import el.a0_2

import f2.k_2
import f2.p_2

import g2.p1_2

import o2.q_2

import r2.m_2

import rb.a_2

import s2.h_2

import y1.d0_2

/**
 * One player is shared by every view this manager creates. Only the most recently attached view
 * holds it and receives its events.
 */
class VideoPlayerViewManager(reactContext: ReactApplicationContext, cacheDataSourceFactory: g_2.a_2) :
    SimpleViewManager<ReactPlayerView>(),
    LifecycleEventListener,
    PlayerLoopBackListener,
    PlayerViewAttachStateChangeListener {
    private val trackSelector: m_2
    /**
     * This is built by the first createViewInstance call, since it needs the themed context passed
     * there. Reading it before then throws.
     */
    private lateinit var exoPlayer: p_2
    private val renderersFactory: f2.m_2
    private val defaultMediaSourceFactory: q_2
    private val loadControl: k_2
    private val bandwidthMeter: h_2
    private val analyticsCollector: p1_2
    private val eventHandler: VideoPlayerEventHandler

    init {
        reactContext.addLifecycleEventListener(this)

        trackSelector =
            m_2(reactContext).apply {
                c0(
                    C()
                        .x0()
                )
            }
        renderersFactory = f2.m_2(reactContext)

        defaultMediaSourceFactory =
            q_2(cacheDataSourceFactory)

        loadControl =
            k_2.a_2()
                .c(true)
                .b(1000, 1000, 1000, 1000)
                .a()

        bandwidthMeter = h_2.b_2(reactContext).a()

        analyticsCollector = p1_2(e_2.a)
        analyticsCollector.x(VideoAnalyticsListener(reactContext))

        eventHandler = VideoPlayerEventHandler(this)
    }

    companion object {
        private const val TAG = "VideoPlayerViewManager"
    }

    /**
     * The event name is both the key and its bubbled registration name, so JS props such as
     * "onPlay" match the native event names.
     */
    private fun addEvent(s: String): n_2<String, Map<String, Map<String, String>>> {
        return r.a(
            s,
            a0_2.b(r.a("phasedRegistrationNames", a0_2.b(r.a("bubbled", s))))
        )
    }

    private fun setPlayerMediaItem(view: ReactPlayerView) {
        // A missing src, or one Uri.parse cannot handle, leaves the player's current item
        // unchanged.
        if (view.getSrc() == null) return
        d0_2.e(Uri.parse(view.getSrc()) ?: return).apply {
            exoPlayer.A(this)
            // An unset loop mode falls back to 0.
            exoPlayer.L(view.getLoopMode() ?: 0)
        }
    }

    //    function to return map of command keys and values to js
    override fun getCommandsMap() =
        a0_2.f(
            r.a("restart", VideoPlayerViewManager.COMMANDS.RESTART.value),
            r.a("pause", COMMANDS.PAUSE.value),
            r.a("play", COMMANDS.PLAY.value)
        )

    // function to export map constants for native events that player fires
    override fun getExportedCustomBubblingEventTypeConstants() =
        a0_2.f(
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

    override fun onHostPause() {
        // The player may not exist yet if no view was created. The empty catch swallows that and
        // any other failure.
        try {
            exoPlayer.pause()
        } catch (e: Exception) {
        }
    }

    @a_2(name = "autoPauseWhenScrolled")
    fun setAutoPause(view: ReactPlayerView, shouldAutoPause: Boolean?) {
        view.setAutoPause(shouldAutoPause)
    }

    @a_2(name = "autoPlayWhenVisible")
    fun setAutoPlay(view: ReactPlayerView, shouldAutoPlay: Boolean?) {
        view.setAutoPlay(shouldAutoPlay)
    }

    @a_2(name = "loop")
    fun setLoop(view: ReactPlayerView, loop: Int?) {
        view.setLoop(loop)
    }

    @a_2(name = "muted")
    fun setMuted(view: ReactPlayerView, muted: Boolean?) {
        view.setMuted(muted)
    }

    @a_2(name = "resizeMode")
    fun setResizeMode(view: ReactPlayerView, resizeMode: Int?) {
        // A null resizeMode is sent on as 0.
        view.setResizeMode(resizeMode ?: 0)
    }

    @a_2(name = "showControls")
    fun setShowControls(view: ReactPlayerView, showControls: Boolean?) {
        view.showControls(showControls)
    }

    @a_2(name = "src")
    fun setSrc(view: ReactPlayerView, src: String?) {
        view.setSrc(src)
    }

    @a_2(name = "thumbnail")
    fun setThumbnail(view: ReactPlayerView, url: String?) {
        // A null url keeps whatever thumbnail is already set.
        if (url == null) return

        view.setThumbnail(url)
        view.showThumbnail()
    }

    override fun viewFullyAttached(view: ReactPlayerView) {
        // The player and the event target move to this view before its source is loaded, because
        // the previous view may still have held them.
        view.setPlayer(exoPlayer)
        eventHandler.setView(view)
        setPlayerMediaItem(view)
        exoPlayer.h(0, 0L)
        exoPlayer.a()
    }

    override fun viewFullyDetached(view: ReactPlayerView) {
        // The thumbnail returns because the view loses its player. Clearing the handler's view
        // stops shared player events from reaching this view.
        view.showThumbnail()
        view.getPlayer()?.stop()
        view.setPlayer(null)
        eventHandler.setView(null)
    }

    // function to create ReactPlayerView instance
    protected override fun createViewInstance(themedReactContext: t0_2): ReactPlayerView {
        // Only the first view builds the player and adds the listener, so events are not delivered
        // twice.
        if (!this::exoPlayer.isInitialized) {
            exoPlayer = p_2.b_2(
                themedReactContext,
                renderersFactory,
                defaultMediaSourceFactory,
                trackSelector,
                loadControl,
                bandwidthMeter,
                analyticsCollector,
            ).l()
            exoPlayer.u(eventHandler)
        }

        return ReactPlayerView(
            themedReactContext,
            this,
        ).apply {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // Re-attaching resumes according to this view's autoPlay flag.
                    exoPlayer.y(autoPlay)
                }

                override fun onViewDetachedFromWindow(view: View) {
                    (view as ReactPlayerView).showThumbnail()
                    // This pauses the shared player, whichever view is currently playing.
                    exoPlayer.pause()
                }
            })
        }
    }

    override fun onDropViewInstance(view: ReactPlayerView) {
        // A dropped view goes through the detach path first, so it keeps no hold on the player.
        viewFullyDetached(view)
        super.onDropViewInstance(view)
    }

    // function to trigger native methods from js
    override fun receiveCommand(
        view: ReactPlayerView,
        commandType: String?,
        args: ReadableArray?
    ) {
        commandType?.let {
            // The command arrives as a numeric string matching COMMANDS values. A non-numeric
            // string throws from toInt(), and unknown numbers are ignored.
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
