/*
 * Checks how the two video view managers map JS props and commands onto views and players, calling
 * them directly instead of through UIManager. Views are built by the managers with a
 * ThemedReactContext over a plain Activity. The lazy properties chain, so the React context, the
 * feed manager and feedView with tag 7 appear on first use. The plain manager takes its cache data
 * source factory from the NativeVideoPlayer module. A plain VideoPlayerView has no player until
 * one is assigned, so tests hand it the feed view's player or a fresh ExoPlayer.
 */
package biz.pridatra.videoPlayer

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import biz.pridatra.reactPackages.videoPlayer.ReactPlayerView
import biz.pridatra.reactPackages.videoPlayer.VideoPlayerEventHandler
import biz.pridatra.reactPackages.videoPlayer.VideoPlayerModule
import biz.pridatra.reactPackages.videoPlayer.VideoPlayerViewManager
import biz.pridatra.reactPackages.videoPlayer.feedVideo.FeedVideoPlayerEventHandler
import biz.pridatra.reactPackages.videoPlayer.feedVideo.FeedVideoPlayerView
import biz.pridatra.reactPackages.videoPlayer.feedVideo.FeedVideoPlayerViewManager
import biz.pridatra.utils.ui.isViewFullyVisible
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import stubs.react.AppHost
import stubs.react.JsRecorder

@RunWith(RobolectricTestRunner::class)
class VideoPlayerRulesTest {
    /**
     * A plain Activity, so there is no React root and no MainActivity setup.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val reactContext by lazy { AppHost.reactContext() as ReactApplicationContext }
    private val themed by lazy { ThemedReactContext(reactContext, activity) }
    private val feedManager by lazy { FeedVideoPlayerViewManager(reactContext) }
    private val feedView by lazy { feedManager.createView(7, themed, null, null, null) }
    private val manager by lazy {
        val module = reactContext.catalystInstance.getNativeModule("NativeVideoPlayer") as VideoPlayerModule
        VideoPlayerViewManager(reactContext, module.cacheDataSourceFactory)
    }

    @Test
    fun loopAndResizeModesMapOntoThePlayer() {
        // Loops 0, 1 and 2 map to off, one and all. Any other value, here 5 or null, falls back to
        // off.
        val loops = mapOf(0 to Player.REPEAT_MODE_OFF, 1 to Player.REPEAT_MODE_ONE, 2 to Player.REPEAT_MODE_ALL, 5 to Player.REPEAT_MODE_OFF, null to Player.REPEAT_MODE_OFF)
        for ((loop, mode) in loops) {
            // Each round first sets 2, so a fallback to off is seen as a change and not as a
            // leftover value.
            feedManager.setLoop(feedView, 2)
            feedManager.setLoop(feedView, loop)
            assertEquals("loop $loop", mode, feedView.player!!.repeatMode)
        }
        val view = manager.createView(9, themed, null, null, null)
        manager.setLoop(view, 2)
        // With no player, setLoop has nothing to apply and loopMode stays null.
        assertEquals(null, view.loopMode)
        view.player = feedView.player
        for ((loop, mode) in loops) {
            view.setLoop(loop)
            assertEquals("loop $loop", mode, view.loopMode)
        }
        // Setting loop modes never starts playback.
        assertFalse("the loop starts no playback", view.player!!.playWhenReady)

        // Resize modes 0 to 4 map in order. Unknown values such as 9, and null, fall back to FIT.
        val resizes = mapOf(0 to AspectRatioFrameLayout.RESIZE_MODE_FIT, 1 to AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
            2 to AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, 3 to AspectRatioFrameLayout.RESIZE_MODE_FILL,
            4 to AspectRatioFrameLayout.RESIZE_MODE_ZOOM, 9 to AspectRatioFrameLayout.RESIZE_MODE_FIT, null to AspectRatioFrameLayout.RESIZE_MODE_FIT)
        for ((resize, mode) in resizes) {
            feedManager.setResizeMode(feedView, 3)
            feedManager.setResizeMode(feedView, resize)
            assertEquals("resize $resize", mode, feedView.resizeMode)
        }
        manager.setResizeMode(view, 3)
        manager.setResizeMode(view, null)
        // null on the plain manager yields 0, the value of RESIZE_MODE_FIT.
        assertEquals(0, view.resizeMode)
    }

    @Test
    fun unmutingRestoresTheVolume() {
        val view = manager.createView(9, themed, null, null, null).apply { player = ExoPlayer.Builder(activity).build() }
        for ((mute, player) in listOf({ muted: Boolean -> feedManager.setMuted(feedView, muted) } to feedView.player!!,
                { muted: Boolean -> manager.setMuted(view, muted) } to view.player!!)) {
            mute(true)
            assertEquals(0f, player.volume)
            mute(false)
            // Unmuting must bring the volume back to 1 for both managers.
            assertEquals(1f, player.volume)
        }
    }

    @Test
    fun detachedAndDroppedViewsLeaveNoScrollListenerOrPlayerBehind() {
        val root = FrameLayout(activity).also(activity::setContentView)
        // Counts the ViewTreeObserver's scroll-changed listeners by reflection on its private
        // list.
        val scrollListeners = { ReflectionHelpers.callInstanceMethod<Int>(ReflectionHelpers.getField(root.viewTreeObserver, "mOnScrollChangedListeners"), "size") }
        val view = manager.createView(9, themed, null, null, null)
        feedManager.setAutoPause(feedView, true)
        root.addView(view)
        root.addView(feedView)
        feedManager.setAutoPause(feedView, true)
        // Both views are attached and autoPause was set on the feed view twice, yet the total is
        // 2.
        assertEquals(2, scrollListeners())
        root.removeAllViews()
        // Detaching both views must remove every listener they registered.
        assertEquals(0, scrollListeners())
        feedManager.onDropViewInstance(feedView)
        // Dropping the view must empty the manager's player list.
        assertEquals(emptyList<Any>(), ReflectionHelpers.getField<List<Any>>(feedManager, "exoplayerList"))
    }

    @Test
    fun commandsArriveAsNumericStrings() {
        val player = feedView.player!!
        feedManager.receiveCommand(feedView, "2", null)
        assertTrue(player.playWhenReady)
        feedManager.receiveCommand(feedView, "3", null)
        assertFalse(player.playWhenReady)
        // An unknown number such as 7 changes nothing, and the later restart still plays.
        feedManager.receiveCommand(feedView, "7", null)
        feedManager.receiveCommand(feedView, "1", null)
        assertTrue(player.playWhenReady)
        // Commands are parsed as integers, so a name like play throws NumberFormatException.
        assertThrows(NumberFormatException::class.java) { feedManager.receiveCommand(feedView, "play", null) }
        val view = manager.createView(9, themed, null, null, null).apply { this.player = player }
        manager.receiveCommand(view, "3", null)
        assertFalse(player.playWhenReady)
        assertThrows(NumberFormatException::class.java) { manager.receiveCommand(view, "pause", null) }
        assertEquals(mapOf("restart" to 1, "play" to 2, "pause" to 3), manager.commandsMap)
        assertEquals(manager.commandsMap, feedManager.commandsMap)
    }

    @Test
    fun aViewIsFullyVisibleOnlyWhenShownAndInsideTheWindowFrame() {
        val view = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
        // Settling lets the content view attach and lay out before any visibility check.
        AppHost.settle()
        assertFalse((null as View?).isViewFullyVisible())
        view.layout(0, 0, 10, 10)
        assertTrue(view.isViewFullyVisible())
        view.layout(0, 0, 10, 100_000)
        // A bottom edge at 100000 lies outside the window frame, so the view no longer counts as
        // fully visible.
        assertFalse(view.isViewFullyVisible())
        view.layout(0, 0, 10, 10)
        view.visibility = View.INVISIBLE
        assertFalse(view.isViewFullyVisible())
    }

    @Test
    fun playerCallbacksBecomeJsEventsOfTheirView() {
        val error = PlaybackException("gone", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS)
        fun send(listener: Player.Listener) {
            JsRecorder.calls.clear()
            (1..4).forEach(listener::onPlaybackStateChanged)
            listener.onIsPlayingChanged(true)
            listener.onIsPlayingChanged(false)
            listener.onPlayerError(error)
        }
        // The error event carries the exception message, here gone.
        val expected = listOf("onBuffering\", {}", "onReady\", {}", "onEnded\", {}", "onPlay\", {}", "onPause\", {}", "onError\", {\"error\":\"gone\"}")
        send(FeedVideoPlayerEventHandler(feedView as FeedVideoPlayerView))
        assertEquals(expected.map { "RCTEventEmitter.receiveEvent(7, \"$it)" }, JsRecorder.calls)

        val handler = VideoPlayerEventHandler(manager)
        send(handler)
        // Before setView the handler has no view and sends nothing.
        assertEquals(emptyList<String>(), JsRecorder.calls)
        handler.setView(manager.createView(9, themed, null, null, null) as ReactPlayerView)
        send(handler)
        assertEquals(expected.map { "RCTEventEmitter.receiveEvent(9, \"$it)" }, JsRecorder.calls)
    }
}
