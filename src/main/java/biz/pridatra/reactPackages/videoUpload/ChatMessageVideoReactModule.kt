/*
 * Starts a chat video send from JS as a WorkManager chain: the compress and upload steps of
 * VideoCompressUploadWorkSequence, followed by a ChatSendMessageWorker request. sendChatMessage
 * enqueues this chain and keeps, in progressManager, a LifecycleAwareWorkProgressManager that
 * watches every request id. It then hooks this module in as that manager's listener. The listener
 * callbacks become device events for JS carrying progress, the success response string, or
 * failure.
 */
package biz.pridatra.reactPackages.videoUpload

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import biz.pridatra.data.model.dto.ChatMessage
import biz.pridatra.data.model.workModels.VideoCompressUploadWorkData
import biz.pridatra.utils.common.parseVideo
import biz.pridatra.utils.reactNative.EventTimeMonitor
import biz.pridatra.utils.video.VideoCompressUploadWorkSequence
import biz.pridatra.utils.worker.LifecycleAwareWorkProgressManager
import biz.pridatra.utils.worker.WorkProgressManager
import biz.pridatra.workers.ChatSendMessageWorker
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatMessageVideoReactModule (
    private val reactContext:ReactApplicationContext,
): ReactContextBaseJavaModule(reactContext), WorkProgressManager.ProgressListener{
    companion object{
        private const val ON_SUCCESS = "chat_video_success"
        private const val ON_FAILURE = "chat_video_failure"
    }
    private val workManager = WorkManager.getInstance(reactContext)
    var progressManager:LifecycleAwareWorkProgressManager? = null
    /**
     * On API 31 and up, the request asks to run expedited and falls back to ordinary work once the
     * expedited quota is used up.
     */
    private fun sendChatRequestBuilder(message: ChatMessage) = OneTimeWorkRequestBuilder<ChatSendMessageWorker>()
        .setInputData(getChatWorkerInputData(message))
        .apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }

    /**
     * The ids are read before enqueue and the send request's id is added, so the returned manager
     * watches every step. The send request runs only after the continuation completes.
     */
    private fun enqueueVideoUploadAndSendChat(workData: VideoCompressUploadWorkData, chatMessage: ChatMessage): LifecycleAwareWorkProgressManager{
        VideoCompressUploadWorkSequence(workManager).run {
            val sendChatRequest = sendChatRequestBuilder(chatMessage).build()
            val continuation = createWorkContinuation(workData)
            val ids = workRequestIds
            continuation.then(sendChatRequest).enqueue()
            return LifecycleAwareWorkProgressManager(workManager, ids +sendChatRequest.id)
        }
    }

    /**
     * The four ChatMessage fields become the worker's input under fixed keys, and put stores each
     * value with its own type.
     */
    private fun getChatWorkerInputData(chatMessage: ChatMessage): Data =
        arrayOf(
            "sender_id" to chatMessage.senderId,
            "receiver_id" to chatMessage.receiverId,
            "client_message_id" to chatMessage.clientMessageId,
            "client_sent_at" to chatMessage.clientSentAt,
        ).let { mapper ->
            Data.Builder()
                .apply { mapper.forEach { put(it.first, it.second) } }
                .build()
        }

    override fun getName() = "ChatVideoUploader"

    /**
     * Each JS subscription reattaches the latest progressManager, if there is one; eventName is
     * not used.
     */
    @ReactMethod
    fun addListener(eventName: String) {
        progressManager?.let { startListeners(it) }
    }

    @ReactMethod
    fun removeListeners(count: Int) {
    }

    private fun sendEvent(eventName: String, params: WritableMap) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
    }

    private fun startListeners(workProgressManager: LifecycleAwareWorkProgressManager) {
        // With no current activity, nothing is attached and no events are sent. Lifecycle
        // observers must be added on the main thread, so addObserver is posted to
        // Dispatchers.Main, while progressListener is set right away.
        getLifecycleOwner()?.let {
            CoroutineScope(Dispatchers.Main).launch{
                it.lifecycle.addObserver(workProgressManager)
            }
            workProgressManager.progressListener = this
        }
    }

    private fun getLifecycleOwner() = currentActivity as AppCompatActivity?

    override fun onResult(resultData: String?) {
        val event = Arguments.createMap()
        event.putString("response", resultData)
        sendEvent(ON_SUCCESS, event)
    }

    override fun onProgress(newProgress: Int) {
        val event = Arguments.createMap()
        event.putInt("progress", newProgress)
        // A progress event is sent only when EventTimeMonitor.shouldSendEvent() returns true, so
        // some values never reach JS.
        if(EventTimeMonitor.shouldSendEvent()) sendEvent("video_progress", event)
    }

    override fun onFailure() {
        sendEvent(ON_FAILURE, Arguments.createMap())
    }

    @ReactMethod
    fun sendChatMessage(
        sender: Double,
        receiver: Double,
        clientMessageId:String,
        client_sent_at:Double,
        video: String,
        promise: Promise
    ){
        try{
            val pickedVideo = parseVideo(video)
            // JS numbers arrive as Double and are truncated, so an id of 12.9 becomes 12.
            val chatMessage = ChatMessage(sender.toInt(), receiver.toInt(), clientMessageId, client_sent_at.toLong())
            val videoWorkData = VideoCompressUploadWorkData(chatMessage.senderId, pickedVideo)
            // This replaces any earlier manager, so addListener no longer reattaches progress for
            // an older message.
            progressManager = enqueueVideoUploadAndSendChat(videoWorkData, chatMessage)
            startListeners(progressManager!!)
            // The promise resolves once the work is enqueued, before any upload. The outcome
            // arrives later as a chat_video_success or chat_video_failure event.
            promise.resolve(null)
        }catch (e:Exception){
            // Any exception from parsing, enqueueing or attaching rejects the promise.
            promise.reject(e)
        }
    }
}
