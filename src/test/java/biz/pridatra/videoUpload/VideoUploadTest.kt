/*
 * Covers video uploads from the React modules through WorkManager, compression and the HTTP calls
 * seen by ApiServer. Each module takes the picked-video JSON built by video() and posts the file,
 * a thumbnail and meta fields to /api/v1/video. It then sends the returned URL to a feature
 * endpoint and reports to JS through emitted events and the promise. The promise proxy records
 * every call in settled. start launches MainActivity, then clears recorded JS calls and requests.
 * The last tests probe single parts: the size threshold of VideoCompressionWorker, LightCompressor
 * quality and cancellation, and total progress.
 */
package biz.pridatra.videoUpload

import android.app.NotificationManager
import android.net.Uri
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import biz.pridatra.MainApplication
import biz.pridatra.data.model.dto.PickedVideo
import biz.pridatra.data.model.workModels.VideoCompressUploadWorkData
import biz.pridatra.reactPackages.videoUpload.ChatMessageVideoReactModule
import biz.pridatra.reactPackages.videoUpload.CreatePostVideoReactModule
import biz.pridatra.reactPackages.videoUpload.CreateProductVideoReactModule
import biz.pridatra.reactPackages.videoUpload.DisputeVideoReactModule
import biz.pridatra.reactPackages.videoUpload.ProfileAddVideoReactModule
import biz.pridatra.ui.MainActivity
import biz.pridatra.utils.reactNative.EventTimeMonitor
import biz.pridatra.utils.video.compression.CompressionProgressObserver
import biz.pridatra.utils.video.compression.LightCompressor
import biz.pridatra.utils.worker.LifecycleAwareWorkProgressManager
import biz.pridatra.workers.VideoCompressionWorker
import com.abedelazizshe.lightcompressorlibrary.Compressor
import com.facebook.react.bridge.Promise
import java.io.File
import java.io.RandomAccessFile
import java.lang.reflect.Proxy
import java.net.URLDecoder
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.api.ApiServer
import stubs.media.MediaFrames
import stubs.react.AppHost
import stubs.react.JsRecorder

@RunWith(RobolectricTestRunner::class)
class VideoUploadTest {
    private val settled = mutableListOf<String>()
    /**
     * Each promise call is recorded as the method name plus either the exception's simple class
     * name or its first argument as JSON, e.g. resolve(null) gives "resolve null".
     */
    private val promise = Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
        settled += "${method.name} ${(args[0] as? Throwable)?.javaClass?.simpleName ?: JsRecorder.json(args[0])}"
        null
    } as Promise
    /**
     * Getters, so each use asks again for the current instance.
     */
    private val workManager get() = WorkManager.getInstance(AppHost.app)
    private val notifications get() = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java))

    @Suppress("UNCHECKED_CAST")
    private fun <T> module(name: String) = AppHost.reactContext().catalystInstance.getNativeModule(name) as T

    @Before
    fun start() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.settle()
        JsRecorder.calls.clear()
        ApiServer.served.clear()
        // a new process starts with no progress event sent yet
        ReflectionHelpers.setStaticField(EventTimeMonitor::class.java, "lastSentAt", -500L)
    }

    /** A video file of [bytes] (its frame fed to the media framework). */
    private fun file(bytes: Long): File = File.createTempFile("picked", ".mp4").apply {
        deleteOnExit()
        // setLength makes a file of the requested size without writing data, which lets the tests
        // use sizes over 100 MiB.
        RandomAccessFile(this, "rw").use { it.setLength(bytes) }
        // The file's path is fed to MediaFrames, so frame reads for it have a frame.
        MediaFrames.feed(path)
    }

    /** The picked-video JSON JS hands over. */
    private fun video(bytes: Long = 2L shl 20) = file(bytes).let {
        """{"fileSize":${it.length()},"filename":"${it.name}","height":1280,"playableDuration":12,"uri":"${Uri.fromFile(it)}","width":720}"""
    }

    /**
     * single fails the test if zero or several requests start with the path.
     */
    private fun served(path: String) = ApiServer.served.single { it.path.startsWith(path) }

    /**
     * Matches on contains, so any emitter prefix counts.
     */
    private fun events(name: String) = JsRecorder.calls.filter { it.contains("emit(\"$name\"") }

    /** The upload went out with the video, the thumbnail and the meta fields; answers the uploaded video's URL. */
    private fun uploaded(): String {
        val upload = served("/api/v1/video")
        assertEquals(listOf("video", "thumbnail", "meta.height", "meta.width", "meta.duration", "businessId"), upload.parts.keys.toList())
        // businessId 7 is the business passed to each module below, and the meta values come from
        // the picked-video JSON.
        assertEquals(listOf("1280", "720", "12", "7"), listOf("meta.height", "meta.width", "meta.duration", "businessId").map { upload.parts[it] })
        assertTrue(upload.parts["thumbnail"]!!.endsWith("thumbnail.png"))
        return upload.parts["video"]!!
    }

    @Test
    fun postIsCreatedAndItsDeepLinkNotified() {
        // The default video is 2 MiB (2 shl 20), under the compression threshold.
        module<CreatePostVideoReactModule>("PostVideoUploader").createPost("hello", 7, video(), promise)
        AppHost.settle()

        assertEquals(listOf("resolve null"), settled)
        val posts = JSONObject(served("/posts").body).getJSONObject("posts")
        assertEquals("hello", posts.getString("content"))
        assertEquals(uploaded(), posts.getString("video_url"))
        assertTrue(events("video_progress").isNotEmpty())
        // The event payload after ", " without the trailing ")" is JSON whose result field is
        // itself a JSON string holding the post. Its id is part of the deep link.
        val post = JSONObject(JSONObject(events("create_post_result").single().substringAfter(", ").removeSuffix(")")).getString("result"))
        val link = shadowOf(notifications.getNotification(1232).contentIntent).savedIntent.data
        assertEquals(Uri.parse("pridatra://app.example/post/7/${post.getInt("id")}"), link)
        assertEquals(null, notifications.getNotification(1231))
    }

    @Test
    fun postForGroupsOfALargeVideoGoesThroughTheCompressor() {
        // 16 MiB is over the 15 MiB threshold, so the uploaded file is the compressor's temp.mp4.
        module<CreatePostVideoReactModule>("PostVideoUploader").createPostForGroups("ours", 7, 3, video(16L shl 20), promise)
        // Settles until the result event exists, since compression adds work beyond the plain
        // upload.
        AppHost.settle(done = { events("create_post_result").isNotEmpty() })

        assertTrue(uploaded().endsWith("temp.mp4"))
        assertEquals(3, JSONObject(served("/posts").body).getInt("group_id"))
        assertEquals(1, events("create_post_result").size)
    }

    @Test
    fun chatMessageIsSent() {
        // The double ids arrive in the body as integers 7 and 9, and 1.7e12 as the Long
        // 1700000000000.
        module<ChatMessageVideoReactModule>("ChatVideoUploader").sendChatMessage(7.0, 9.0, "m-1", 1.7e12, video(), promise)
        AppHost.settle()

        val message = JSONObject(served("/chat/messages").body)
        assertEquals(listOf(7, 9, "m-1", 1700000000000L), listOf(message["sender_id"], message["receiver_id"], message["client_message_id"], message.getLong("client_sent_at")))
        assertEquals(uploaded(), message.getJSONObject("meta").getJSONArray("video").getJSONObject(0).getString("video_url"))
        // The success response is "9", matching the receiver id.
        assertEquals(listOf("RCTDeviceEventEmitter.emit(\"chat_video_success\", {\"response\":\"9\"})"), events("chat_video_success"))
    }

    @Test
    fun profileVideoIsAdded() {
        module<ProfileAddVideoReactModule>("ProfileVideoUploader").addVideo(7.0, video(), "our shop", promise)
        AppHost.settle()

        val add = served("/businesses/add_video")
        // The add_video request carries its fields in the query, so it is URL-decoded before
        // comparing. file_name must be followed by & and description must come last.
        val query = URLDecoder.decode(add.path, "UTF-8")
        assertTrue(query.contains("file_name=${uploaded()}&") && query.endsWith("description=our shop"))
        assertEquals(1, events("profile_add_video_success").size)
        assertNotNull(notifications.getNotification(1232))
    }

    @Test
    fun productIsCreated() {
        module<CreateProductVideoReactModule>("ProductVideoUploadNative").createProduct("shoes", 7, video(), "100", "red", -1.0, 3.0, promise)
        AppHost.settle()

        val product = JSONObject(served("/products/video_upload").body)
        assertEquals(listOf("shoes", "100", "red"), listOf("content", "price", "description").map { product.getString(it) })
        // An industry of -1.0 is sent as null, while the product type stays the string "3.0".
        assertTrue("no industry", product.isNull("industry_id") && product.getString("product_type_id") == "3.0")
        assertEquals(uploaded(), product.getJSONObject("video_attributes").getString("file_name"))
        assertEquals(listOf("RCTDeviceEventEmitter.emit(\"create_product_result\", {\"result\":\"success\"})"), events("create_product_result"))
    }

    @Test
    fun disputeIsRaised() {
        module<DisputeVideoReactModule>("DisputeVideoUploader").uploadVideo(7.0, 5.0, "broken", video(), promise)
        AppHost.settle()

        // A dispute resolves with an empty map and not with null.
        assertEquals(listOf("resolve {}"), settled)
        val dispute = JSONObject(served("/safe_deal_orders/5/raise_dispute").body)
        assertEquals(listOf("broken", "SafeDealOrder"), listOf(dispute["message"], dispute["disputable_type"]))
        assertEquals(uploaded(), dispute.getJSONObject("video").getString("video_url"))
    }

    @Test
    fun videosOver15MbAreCompressedUnderTheSameKeysOthersPassThrough() {
        fun compress(bytes: Long): Pair<Map<String, Any?>, Map<String, Any?>> {
            val picked = PickedVideo(0, "v.mp4", 1280, 12, Uri.fromFile(file(bytes)).toString(), 720)
            // The worker is enqueued directly with the same input data the modules build.
            val input = VideoCompressUploadWorkData(7, picked).toWorkData()
            val request = OneTimeWorkRequest.Builder(VideoCompressionWorker::class.java).setInputData(input).build()
            workManager.enqueue(request)
            AppHost.settle()
            return input.keyValueMap to workManager.getWorkInfoById(request.id).get()!!.outputData.keyValueMap
        }
        // Exactly 15 MiB (15728640 bytes) is not over the threshold, so the output equals the
        // input.
        val (input, passed) = compress(15L shl 20)
        assertEquals(setOf("business_id", "video_compress_input", "meta_height", "meta_width", "meta_duration"), input.keys)
        assertEquals(input, passed)

        // One byte more swaps only video_compress_input for the file URI of filesDir/temp.mp4. The
        // other keys stay the same.
        val (larger, compressed) = compress((15L shl 20) + 1)
        assertEquals(larger + ("video_compress_input" to Uri.fromFile(File(AppHost.app.filesDir, "temp.mp4")).toString()), compressed)
    }

    @Test
    fun qualityFallsWithSize() {
        val logger = (AppHost.app as MainApplication).logger
        fun quality(bytes: Long): String {
            ApiServer.logs.clear()
            val compressor = LightCompressor(AppHost.app, object : CompressionProgressObserver {
                override fun onProgress(progress: Float) {}
            }, logger)
            val job = CoroutineScope(Dispatchers.IO).launch { compressor.compressVideo(Uri.fromFile(file(bytes))) }
            // The chosen quality is read from the log sent to ApiServer, so settling stops once
            // that line exists.
            AppHost.settle(done = { ApiServer.logs.any { "video quality" in it } })
            job.cancel() // cancels the compressor: its copy stops
            // Waits for the Compressor thread to end so the next size starts with no copy still
            // running.
            AppHost.settle(done = { Thread.getAllStackTraces().keys.none { it.name == "Compressor" } })
            return JSONObject(ApiServer.logs.first { "video quality" in it }).getString("message").substringAfter("video quality => ")
        }
        val sizes = listOf(16L shl 20, 40L shl 20, (40L shl 20) + 65536, 120L shl 20, (120L shl 20) + 65536)
        // 40 MiB still gives high and 120 MiB still gives medium. Adding 64 KiB to each drops the
        // quality one step, so both limits are inclusive.
        assertEquals(listOf("high", "high", "medium", "medium", "very low"), sizes.map(::quality))
    }

    @Test
    fun aCompressionStoppedByAnotherCallersCancelEndsAsCancelled() {
        val compressor = LightCompressor(AppHost.app, object : CompressionProgressObserver {
            // another caller's cancel, while the first chunk is copied
            override fun onProgress(progress: Float) = Compressor.cancel()
        }, (AppHost.app as MainApplication).logger)
        val compression = CoroutineScope(Dispatchers.IO).async { runCatching { compressor.compressVideo(Uri.fromFile(file(2L shl 20))) } }
        AppHost.settle(done = { compression.isCompleted })
        // runCatching keeps the failure, which must be a CancellationException even though no one
        // cancelled the coroutine.
        assertTrue(compression.isCompleted && runBlocking { compression.await() }.exceptionOrNull() is CancellationException)
    }

    @Test
    fun totalProgressSharesOutTheChain() {
        // The random work id only builds the manager. getTotalProgress is checked on plain
        // arguments, where (3, 1, 50) gives 49.
        val manager = LifecycleAwareWorkProgressManager(workManager, listOf(UUID.randomUUID()))
        assertEquals(listOf(0, 75, 100, 49), listOf(manager.getTotalProgress(3, 0, 0), manager.getTotalProgress(2, 1, 50),
            manager.getTotalProgress(1, 0, 100), manager.getTotalProgress(3, 1, 50)))
    }

    @Test
    fun failuresRejectOrReachJs() {
        val posts = module<CreatePostVideoReactModule>("PostVideoUploader")
        posts.createPost("hello", 7, "not json", promise)
        // An unparseable picked video rejects at once, before any settle, and enqueues no unique
        // work.
        assertEquals(listOf("reject UnableToParsePickedVideoException"), settled)
        assertTrue(workManager.getWorkInfosForUniqueWork("video-compression-upload-unique-work").get().isEmpty())

        // With the upload failing, failure is emitted once with an empty map. No /posts request
        // and no result event follow.
        ApiServer.failing += "/api/v1/video"
        posts.createPost("hello", 7, video(), promise)
        AppHost.settle()
        assertEquals(listOf("RCTDeviceEventEmitter.emit(\"create_post_failure\", {})"), events("create_post_failure"))
        assertEquals(emptyList<String>(), events("create_post_result") + ApiServer.served.filter { it.path == "/posts" }.map { it.path })
    }
}
