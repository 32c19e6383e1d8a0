/*
 * Drives the video player package through its entry points: the NativeVideoPlayer module,
 * VideoPlayerView and FeedVideoPlayerView created by UIManager calls, and the player host service.
 * The tests check the JS events, caches and HTTP requests that follow. Most tests first call
 * startMain so a React root exists, then create views under that root's tag and read back the
 * event names each view tag emitted. Media is served over HTTP from ApiServer, and each check on
 * asynchronous state follows a Playback.until on the same condition.
 */
package biz.pridatra.videoPlayer

import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import biz.pridatra.R
import biz.pridatra.reactPackages.videoPlayer.ReactPlayerView
import biz.pridatra.reactPackages.videoPlayer.VideoPlayerModule
import biz.pridatra.reactPackages.videoPlayer.feedVideo.FeedVideoPlayerView
import biz.pridatra.ui.MainActivity
import com.bumptech.glide.Glide
import com.facebook.react.ReactRootView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.api.ApiServer
import stubs.media.Playback
import stubs.react.AppHost
import stubs.react.JsRecorder

@RunWith(RobolectricTestRunner::class)
class VideoPlayerJobsTest {
    /**
     * Lazy, so the React context is fetched on first use. In the launch test that happens before
     * any MainActivity exists.
     */
    private val module by lazy { AppHost.reactContext().catalystInstance.getNativeModule("NativeVideoPlayer") as VideoPlayerModule }

    private fun startMain(): MainActivity {
        // Resets the Glide singleton so its caches and configuration from an earlier test do not
        // carry over.
        Glide.tearDown()
        // Cleared before the activity starts, so event lists hold only this activity's calls.
        JsRecorder.calls.clear()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle()
        return activity
    }

    /**
     * The React root view is the content view's first child, and its rootViewTag is the parent tag
     * passed in createView.
     */
    private fun rootTag(activity: MainActivity) =
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView).rootViewTag

    /**
     * Keeps the event name between the first pair of quotes, e.g. RCTEventEmitter.receiveEvent(3,
     * "onPlay", {}) gives onPlay. The comma in the prefix stops tag 3 from matching tag 30.
     */
    private fun events(tag: Int) = JsRecorder.calls.filter { it.startsWith("RCTEventEmitter.receiveEvent($tag,") }
        .map { it.substringAfter("\"").substringBefore("\"") }

    @Test
    fun launchVideoPlayerPlaysTheUrlAndTheCrossClosesIt() {
        val url = Playback.serve(Playback.wav("launch.wav"))
        module.launchVideoPlayer(url, true)
        // With no activity running, launching starts nothing.
        assertNull(shadowOf(AppHost.app).nextStartedActivity)

        startMain()
        module.launchVideoPlayer(url, true)
        val activity = Playback.startVideoPlayer()!!
        val player = activity.findViewById<PlayerView>(R.id.player_view).player!!
        assertTrue(player.playWhenReady)
        Playback.until { player.playbackState == Player.STATE_ENDED }
        assertEquals(Player.STATE_ENDED, player.playbackState)
        // The media really came over HTTP under /files/.
        assertTrue(ApiServer.served.any { it.path == "/files/launch.wav" })

        activity.findViewById<android.view.View>(R.id.image_icon_cross).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cacheImageAndCacheVideoFillTheirCaches() {
        val activity = startMain()
        // A 4 by 4 PNG written to filesDir and served, small enough to compare byte for byte.
        val image = File(AppHost.app.filesDir, "thumb.png").apply { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", this) }
        module.cacheImage(ApiServer.serve(image))
        val glideCache = File(AppHost.app.cacheDir, "image_manager_disk_cache")
        // The disk cache counts as filled once any cached file is byte-identical to the source
        // image.
        val cached = { glideCache.listFiles().orEmpty().any { it.readBytes().contentEquals(image.readBytes()) } }
        Playback.until(cached)
        assertTrue(cached())
        val memoryCache = ReflectionHelpers.getField<Any>(Glide.get(AppHost.app), "memoryCache")
        // The memory cache limit is read by reflection and must be 20 MiB.
        assertEquals(20L * 1024 * 1024, ReflectionHelpers.callInstanceMethod<Long>(memoryCache, "getMaxSize"))

        val url = Playback.serve(Playback.wav("cached.wav"))
        module.cacheVideo(url)
        val cache = module.cacheDataSourceFactory.cache!!
        // Asks the cache for the bytes held for the URL from position 0 with unbounded length.
        Playback.until { cache.getCachedBytes(url, 0, C.LENGTH_UNSET.toLong()) == 8044L }
        assertEquals(8044L, cache.getCachedBytes(url, 0, C.LENGTH_UNSET.toLong()))

        // Requests for the file are counted before the view plays. An equal count afterwards shows
        // that playback read from the cache.
        val requests = ApiServer.served.count { it.path == "/files/cached.wav" }
        // The createView arguments are the view tag, the view class, the root tag and the props.
        Playback.ui("createView", """3, "VideoPlayerView", ${rootTag(activity)}, {"src": "$url", "autoPlayWhenVisible": true}""")
        Playback.ui("setChildren", "${rootTag(activity)}, [3]")
        Playback.until { "onEnded" in events(3) }
        // onPause is expected after onEnded.
        assertEquals(listOf("onBuffering", "onReady", "onPlay", "onEnded", "onPause"), events(3))
        assertEquals(requests, ApiServer.served.count { it.path == "/files/cached.wav" })
        assertTrue(cached())
    }

    @Test
    fun videoPlayerViewPlaysTheSrcTakesCommandsAndSendsEvents() {
        val activity = startMain()
        val root = rootTag(activity)
        val url = Playback.serve(Playback.webm("view.webm", 2000))
        val thumbnail = ApiServer.serve(File(AppHost.app.filesDir, "t.png").apply { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", this) })
        Playback.ui("createView", """3, "VideoPlayerView", $root, {"src": "$url", "autoPlayWhenVisible": true, "showControls": false, "resizeMode": 4, "thumbnail": "$thumbnail"}""")
        Playback.ui("setChildren", "$root, [3]")
        // The view is laid out at 320 by 240 inside the root before waiting for onPlay, and its
        // props ask for autoPlayWhenVisible.
        Playback.layout(root, 3, 320, 240)
        val view = Playback.uiManager.resolveView(3) as ReactPlayerView
        val player = view.player!!
        Playback.until { "onPlay" in events(3) }
        assertEquals(listOf("onBuffering", "onReady", "onPlay"), events(3))
        assertTrue(player.isPlaying)
        assertEquals(4, view.resizeMode)
        assertFalse(view.useController)
        // The thumbnail ImageView is the view's last child.
        val thumbnailView = view.getChildAt(view.childCount - 1) as ImageView
        Playback.until { thumbnailView.drawable != null }
        assertEquals(android.view.View.VISIBLE, thumbnailView.visibility)

        // Commands are numeric strings from commandsMap: 1 restart, 2 play, 3 pause.
        Playback.ui("dispatchViewManagerCommand", """3, "3", []""")
        assertFalse(player.isPlaying)
        assertEquals("onPause", events(3).last())
        // muted sets the player volume to 0, and loop 1 gives REPEAT_MODE_ONE.
        Playback.ui("updateView", """3, "VideoPlayerView", {"muted": true, "loop": 1}""")
        assertEquals(0f, player.volume)
        assertEquals(Player.REPEAT_MODE_ONE, view.loopMode)
        Playback.ui("dispatchViewManagerCommand", """3, "2", []""")
        Playback.until { player.currentPosition > 1000 }
        // After playing past 1000 ms, restart must bring the position back below 1000 while
        // playing resumes.
        Playback.ui("dispatchViewManagerCommand", """3, "1", []""")
        Playback.until { player.isPlaying }
        assertTrue(player.isPlaying)
        assertTrue(player.currentPosition < 1000)

        Playback.ui("createView", """5, "VideoPlayerView", $root, {"src": "${ApiServer.url}/files/missing.mp4"}""")
        // Adds tag 5 at index 1. Its source is a 404, so the view must end with onError.
        Playback.ui("manageChildren", "$root, null, null, [5], [1], null")
        Playback.until { "onError" in events(5) }
        assertEquals("onError", events(5).last())
        assertTrue(ApiServer.served.any { it.path == "/files/missing.mp4" && it.status == 404 })
    }

    @Test
    fun anOlderViewLeavingLeavesTheSharedPlayerPlayingInTheNewerOne() {
        val root = rootTag(startMain())
        val url = Playback.serve(Playback.webm("shared.webm", 3000))
        // Two views share one URL. Tag 3 goes in at index 0 and tag 5 at index 1, and each must
        // reach onPlay before the next is added.
        for ((tag, index) in listOf(3 to 0, 5 to 1)) {
            Playback.ui("createView", """$tag, "VideoPlayerView", $root, {"src": "$url", "autoPlayWhenVisible": true}""")
            Playback.ui("manageChildren", "$root, null, null, [$tag], [$index], null")
            Playback.layout(root, tag, 320, 240)
            Playback.until { "onPlay" in events(tag) }
        }
        val player = (Playback.uiManager.resolveView(5) as ReactPlayerView).player!!
        val sent = events(5)
        // Removes index 0, the older view 3. The player must keep advancing by more than 500 ms in
        // view 5, and view 5 must get no new events.
        Playback.ui("manageChildren", "$root, null, null, null, null, [0]")
        val position = player.currentPosition
        Playback.until { player.currentPosition > position + 500 }
        assertTrue(player.isPlaying)
        assertEquals(sent, events(5))
    }

    @Test
    fun feedVideoPlayerViewsPlayEachTheirOwnPlayer() {
        val activity = startMain()
        val root = rootTag(activity)
        val url = Playback.serve(Playback.wav("feed.wav"))
        for (tag in listOf(3, 5)) Playback.ui("createView", """$tag, "FeedVideoPlayerView", $root, {"src": "$url", "autoPlay": true, "loop": 0, "muted": true}""")
        Playback.ui("setChildren", "$root, [3, 5]")
        val views = listOf(3, 5).map { Playback.uiManager.resolveView(it) as FeedVideoPlayerView }
        // An identity check: each feed view has its own player.
        assertTrue(views[0].player !== views[1].player)
        Playback.until { "onEnded" in events(3) && "onEnded" in events(5) }
        for (tag in listOf(3, 5)) assertEquals(listOf("onBuffering", "onReady", "onPlay", "onEnded", "onPause"), events(tag))
        assertEquals(0f, views[1].player!!.volume)
    }

    @Test
    fun exoPlayerHostServicePlaysPausesMutesAndResumes() {
        val service = Playback.bind()
        val player = service.getPlayer()!!
        service.setMediaItem(Playback.serve(Playback.webm("service.webm", 3000)))
        service.setPlayingState(true)
        Playback.until { player.currentPosition > 500 }
        assertTrue(player.isPlaying)
        service.setPlayingState(false)
        assertFalse(player.isPlaying)

        service.muteVideoPlayer(true)
        assertEquals(0f, player.volume)
        // Muting lowers the player volume only and leaves the device mute off.
        assertFalse(player.isDeviceMuted)
        val position = player.currentPosition
        // saveLastViewedInfo keeps the current position. After a seek to 0 and play,
        // reAttachPlayer must restore that position and leave playWhenReady false.
        service.saveLastViewedInfo()
        player.seekTo(0)
        player.play()
        service.reAttachPlayer()
        assertEquals(position, player.currentPosition)
        assertFalse(player.playWhenReady)

        service.onDestroy()
        // After onDestroy the service hands out no player.
        assertNull(service.getPlayer())
    }
}
