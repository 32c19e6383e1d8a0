package stubs.media

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import biz.pridatra.R
import biz.pridatra.services.ExoPlayerHostService
import biz.pridatra.ui.VideoPlayerActivity
import com.facebook.react.bridge.DynamicFromObject
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.UIViewOperationQueue
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.FutureTask
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.ReflectionHelpers
import stubs.api.ApiServer
import stubs.console.ConsoleHosts
import stubs.react.AppHost

/**
 * Stand-in for what surrounds the app's players under Robolectric: the media a run names (a PCM WAV
 * written at run time, which ExoPlayer plays with no codec, served by the API stand-in), Android
 * starting the app's VideoPlayerActivity when the app asks for it, the user's tap, a client binding
 * ExoPlayerHostService, and the bridge calling UIManager (commands as JS sends them, each call ending
 * its JS batch with onBatchComplete). The JS console gets the lines (registered in
 * src/test/resources/META-INF/services)
 *
 *     media.wav NAME [ms]                    writes NAME, ms (500) of PCM silence, serves it, prints its URL
 *     media.webm NAME [ms]                   writes NAME, a VP8 video of ms (2000), serves it, prints its URL
 *     UIManager.createView(3, "VideoPlayerView", 1, {"src": "URL", "autoPlayWhenVisible": true})
 *     UIManager.setChildren(1, [3])          any UIManager method, JSON arguments (root tag: AppRegistry.runApplication's
 *     UIManager.dispatchViewManagerCommand(3, "2", [])    rootTag; view tags odd, as React Native's JS gives them)
 *     ui.layout 1 3 320 240                  lays view 3 out in view 1 at 320 x 240 px, as Yoga would (its stand-in lays out nothing)
 *     ui.tap image_icon_cross                taps the view with this id in the front activity
 *     ExoPlayerHostService.setMediaItem("URL")   binds the service (the first time) and calls the method
 *
 * and prints each state the players of VideoPlayerActivity and ExoPlayerHostService reach; after a
 * line it lets the app run on while a player loads or plays (at most the console's 10 s).
 */
object Playback {
    private val dir = Files.createTempDirectory("media-stand-in").toFile().apply { deleteOnExit() }
    private val printed = ConcurrentLinkedQueue<String>()
    private val activities = mutableListOf<Activity>()
    private val views = mutableSetOf<Int>()
    private var service: ExoPlayerHostService? = null

    /** Writes [name]: [ms] of silence, 8 kHz mono 16-bit PCM in a WAV container. */
    fun wav(name: String, ms: Int = 500): File {
        val data = 8000 * 2 * ms / 1000
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        return File(dir, name).apply { writeBytes(header.array() + ByteArray(data)) }
    }

    /**
     * Writes [name]: a WebM of [ms] with one 64x64 VP8 video track, 10 opaque frames a second (no
     * decoder here takes them, so the player plays the track's time on its clock, as a device shows
     * it).
     */
    fun webm(name: String, ms: Int = 2000): File {
        val clusters = (0 until (ms + 999) / 1000).toList().joinToBytes { second ->
            el(0x1F43B675, uint(0xE7, second * 1000L) + (0 until minOf(10, (ms - second * 1000) / 100)).toList().joinToBytes {
                el(0xA3, byteArrayOf(0x81.toByte(), (it * 100 shr 8).toByte(), (it * 100).toByte(), 0x80.toByte()) + ByteArray(16))
            })
        }
        val file = el(0x1A45DFA3, uint(0x4286, 1) + uint(0x42F7, 1) + uint(0x42F2, 4) + uint(0x42F3, 8) + el(0x4282, "webm".toByteArray()) +
            uint(0x4287, 2) + uint(0x4285, 2)) +
            el(0x18538067, el(0x1549A966, uint(0x2AD7B1, 1_000_000) + el(0x4489, ByteBuffer.allocate(8).putDouble(ms.toDouble()).array())) +
                el(0x1654AE6B, el(0xAE, uint(0xD7, 1) + uint(0x73C5, 1) + uint(0x83, 1) + el(0x86, "V_VP8".toByteArray()) +
                    el(0xE0, uint(0xB0, 64) + uint(0xBA, 64)))) +
                clusters)
        return File(dir, name).apply { writeBytes(file) }
    }

    /** An EBML element: its id, its size (8 bytes) and [body]. */
    private fun el(id: Long, body: ByteArray): ByteArray {
        val idBytes = (if (id > 0xFFFFFF) 3 downTo 0 else if (id > 0xFFFF) 2 downTo 0 else if (id > 0xFF) 1 downTo 0 else 0 downTo 0)
            .map { (id shr (8 * it)).toByte() }.toByteArray()
        return idBytes + ByteBuffer.allocate(8).putLong(body.size.toLong() or (1L shl 56)).array() + body
    }

    private fun uint(id: Long, value: Long) = el(id, ByteBuffer.allocate(8).putLong(value).array())

    private fun <T> List<T>.joinToBytes(bytes: (T) -> ByteArray) = fold(ByteArray(0)) { all, it -> all + bytes(it) }

    /** Serves [file] at the API stand-in; returns its URL. */
    fun serve(file: File): String = ApiServer.serve(file)

    /** Lets the app run until [done] (players, Glide and the network work on their own threads too), at most 10 s. */
    fun until(done: () -> Boolean) = AppHost.settle(done = done)

    val uiManager: UIManagerModule get() = AppHost.reactContext().catalystInstance.getNativeModule(UIManagerModule::class.java)!!

    /** Calls [method] of UIManager with JSON [args] on the native modules thread, ends the batch, lets the app run. */
    fun ui(method: String, args: String) {
        val function = UIManagerModule::class.java.methods
            .first { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
        val json = JSONArray("[$args]")
        val values = function.parameterTypes.mapIndexed { i, type ->
            val value = js(json.opt(i))
            when {
                type == Int::class.java -> (value as Number).toInt()
                type.simpleName == "Dynamic" -> DynamicFromObject(value)
                else -> value
            }
        }
        batch { function.invoke(uiManager, *values.toTypedArray()) }
    }

    /** Lays view [tag] out in [parent] at 0, 0, [width] x [height], as React Native applies Yoga's layout (Yoga's stand-in lays out nothing). */
    fun layout(parent: Int, tag: Int, width: Int, height: Int) = batch {
        ReflectionHelpers.getField<UIViewOperationQueue>(uiManager.uiImplementation, "mOperationsQueue")
            .enqueueUpdateLayout(parent, tag, 0, 0, width, height)
    }

    /** Runs [calls] on the native modules thread as one JS batch (ended by onBatchComplete) and lets the app run. */
    private fun batch(calls: () -> Unit) {
        val task = FutureTask {
            calls()
            uiManager.onBatchComplete()
        }
        AppHost.reactContext().runOnNativeModulesQueueThread(task)
        AppHost.settle { task.isDone }
        task.get()
        AppHost.settle()
    }

    private fun js(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is Number -> value.toDouble()
        is JSONObject -> JavaOnlyMap.of(*value.keys().asSequence().flatMap { sequenceOf(it, js(value.get(it))) }.toList().toTypedArray())
        is JSONArray -> JavaOnlyArray.of(*(0 until value.length()).map { js(value.get(it)) }.toTypedArray())
        else -> value
    }

    /** Starts the VideoPlayerActivity the app last asked for, as Android would; null if it asked for none. */
    fun startVideoPlayer(): VideoPlayerActivity? {
        val intent = shadowOf(AppHost.app).peekNextStartedActivity()
        if (intent?.component?.className != VideoPlayerActivity::class.java.name) return null
        shadowOf(AppHost.app).nextStartedActivity
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        activities += activity
        watch("VideoPlayerActivity", ReflectionHelpers.getField(activity, "player"))
        return activity
    }

    /** Binds ExoPlayerHostService with its intent as a client in the app would; returns the service the binder gives. */
    fun bind(): ExoPlayerHostService {
        service?.let { return it }
        val intent = ExoPlayerHostService.getIntent(AppHost.app)
        val created = Robolectric.buildService(ExoPlayerHostService::class.java, intent).create().get()
        shadowOf(AppHost.app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, created.onBind(intent))
        AppHost.app.bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                service = (binder as ExoPlayerHostService.LocalBinder).service
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)
        AppHost.settle { service != null }
        watch("ExoPlayerHostService", service!!.getPlayer()!!)
        return service!!
    }

    private val players = mutableListOf<Player>()

    /** Prints [player]'s state now and each state it reaches. */
    private fun watch(name: String, player: Player) {
        fun state(state: Int) = "[player] $name: " + listOf("IDLE", "BUFFERING", "READY", "ENDED")[state - 1]
        printed += state(player.playbackState) + if (player.isPlaying) ", playing" else ""
        players += player
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                printed += state(playbackState)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                printed += "[player] $name: " + if (isPlaying) "playing" else "not playing"
            }

            override fun onPlayerError(error: PlaybackException) {
                printed += "[player] $name: error ${error.errorCodeName}: ${error.cause ?: error.message}"
            }
        })
    }

    /** Whether a player of the app is loading or playing (views' players too), so the console lets it go on. */
    private fun playing() = (players + views.mapNotNull { runCatching { (uiManager.resolveView(it) as? PlayerView)?.player }.getOrNull() })
        .any { it.isPlaying || it.playbackState == Player.STATE_BUFFERING }

    class Lines : TestEnvironmentLifecyclePlugin {
        init {
            ConsoleHosts.lines["media.wav "] = { line ->
                val args = line.trim().split(Regex("\\s+"))
                println("[media] serving ${serve(wav(args[0], args.getOrNull(1)?.toInt() ?: 500))}")
            }
            ConsoleHosts.lines["media.webm "] = { line ->
                val args = line.trim().split(Regex("\\s+"))
                println("[media] serving ${serve(webm(args[0], args.getOrNull(1)?.toInt() ?: 2000))}")
            }
            ConsoleHosts.lines["UIManager."] = { line ->
                val (method, args) = Regex("""(\w+)\((.*)\)""").matchEntire(line)!!.destructured
                ui(method, args)
                if (method == "createView") views += JSONArray("[$args]").getInt(0)
            }
            ConsoleHosts.lines["ui.layout "] = { line ->
                val (parent, tag, width, height) = line.trim().split(Regex("\\s+")).map { it.toInt() }
                layout(parent, tag, width, height)
            }
            ConsoleHosts.lines["ui.tap "] = { id ->
                val activity = activities.lastOrNull { !it.isFinishing } ?: AppHost.reactContext().currentActivity!!
                activity.findViewById<android.view.View>(R.id::class.java.getField(id.trim()).getInt(null)).performClick()
                if (activity.isFinishing) println("[activity] ${activity.javaClass.simpleName} finishing")
            }
            ConsoleHosts.lines["ExoPlayerHostService."] = { line ->
                val (method, args) = Regex("""(\w+)\((.*)\)""").matchEntire(line)!!.destructured
                val target = bind()
                val json = JSONArray("[$args]")
                val function = ExoPlayerHostService::class.java.methods.first { it.name == method && it.parameterCount == json.length() }
                val result = function.invoke(target, *(0 until json.length()).map { json.get(it) }.toTypedArray())
                if (function.returnType != Void.TYPE) println("-> $result")
            }
            ConsoleHosts.reports += {
                startVideoPlayer()?.let { println("[activity] VideoPlayerActivity started: ${it.intent.extras?.keySet()?.associateWith { key -> it.intent.extras?.get(key) }}") }
                var any = playing()
                while (true) {
                    println(printed.poll() ?: break)
                    any = true
                }
                any
            }
        }

        override fun onSetupApplicationState() {
            // React Native's frame scheduler is a process singleton Robolectric doesn't reset: the frame
            // it posted in an earlier test went with that test's looper queue, so it would wait forever.
            ReflectionHelpers.setStaticField(ReactChoreographer::class.java, "sInstance", null)
            printed.clear()
            players.clear()
            views.clear()
            activities.clear()
            service = null
        }
    }
}
