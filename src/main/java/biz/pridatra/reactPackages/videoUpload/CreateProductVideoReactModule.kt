/*
 * Bridges a React Native createProduct call to WorkManager. It parses the picked video, queues a
 * compress-and-upload sequence followed by a CreateProductWorker carrying the product fields, and
 * resolves the promise once the chain is enqueued. The resulting LifecycleAwareWorkProgressManager
 * is stored and attached to the current AppCompatActivity's lifecycle. It reports back to this
 * module, which forwards progress, result and failure to JS as device events.
 */
package biz.pridatra.reactPackages.videoUpload

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import biz.pridatra.data.model.workModels.VideoCompressUploadWorkData
import biz.pridatra.utils.common.parseVideo
import biz.pridatra.utils.reactNative.EventTimeMonitor
import biz.pridatra.utils.video.VideoCompressUploadWorkSequence
import biz.pridatra.utils.worker.LifecycleAwareWorkProgressManager
import biz.pridatra.utils.worker.WorkProgressManager
import biz.pridatra.workers.CreateProductWorker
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

class CreateProductVideoReactModule(
    private val context: ReactApplicationContext
) : ReactContextBaseJavaModule(context), WorkProgressManager.ProgressListener {

    companion object {
        private const val TAG = "CreateProductVideoReactMod"

        private const val unable2ParseError =
            "Unable to Parse PickedVideo in CreateProductVideoReactModule::createProduct"

        /**
         * ON_PROGRESS shares the "video_progress" name with CreatePostVideoReactModule, while the
         * result and failure names are product-specific.
         */
        const val ON_PROGRESS = "video_progress"
        const val ON_RESULT = "create_product_result"
        const val ON_FAILURE = "create_product_failure"

        const val PROGRESS = "progress"
        const val RESULT = "result"

    }

    private val workManager = WorkManager.getInstance(context)

    /**
     * Manager of the latest started upload. Each createProduct call replaces it, and addListener
     * reuses it.
     */
    var progressManager: LifecycleAwareWorkProgressManager? = null

    private fun createProductWorkRequestBuilder(
        content: String,
        price: String,
        description: String,
        industryId: String?,
        productTypeId: String?
    ): OneTimeWorkRequest.Builder {
        // All values are passed as strings. industry_id and product_type_id are null when the
        // caller sent -1.0 for them.
        return OneTimeWorkRequestBuilder<CreateProductWorker>().setInputData(
            workDataOf(
                "content" to content,
                "price" to price,
                "description" to description,
                "industry_id" to industryId,
                "product_type_id" to productTypeId,
            )
        ).apply {
            // Expedited mode is requested only from API 31 up. Once the expedited quota is used
            // up, the request runs as ordinary work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setExpedited(
                OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            )
        }
    }

    private fun enqueueVideoUploadAndCreateProduct(
        content: String,
        price: String,
        description: String,
        industryId: Double?,
        typeId: Double?,
        data: VideoCompressUploadWorkData
    ): LifecycleAwareWorkProgressManager {
        val sequence = VideoCompressUploadWorkSequence(workManager)
        // Double.toString keeps the fraction, so an industryId of 12.0 is sent as "12.0". A null
        // industryId or typeId stays null rather than becoming text.
        val createProductWork = createProductWorkRequestBuilder(
            content = content,
            price = price,
            description = description,
            industryId = if (industryId == null) null else industryId.toString(),
            productTypeId = if (typeId == null) null else typeId.toString(),
        ).build()
        // The product worker runs after the compress-and-upload continuation and only if those
        // steps succeed. The manager then tracks the sequence ids plus this request's id.
        sequence.createWorkContinuation(data).then(createProductWork).enqueue()
        return LifecycleAwareWorkProgressManager(
            workManager,
            (sequence.workRequestIds + createProductWork.id)
        )
    }

    private fun getLifecycleOwner(): AppCompatActivity? {
        // Null when no activity is attached. A current activity that is not an AppCompatActivity
        // makes the cast throw.
        return currentActivity as AppCompatActivity?
    }

    private fun sendEvent(
        eventName: String,
        params: WritableMap
    ) {
        context
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    private fun startListeners(progressManager: LifecycleAwareWorkProgressManager) {
        // With no activity, neither the observer nor the listener is set, but the stored manager
        // lets a later addListener call retry.
        val lifecycleOwner = getLifecycleOwner() ?: return
        // addObserver needs the main thread, so it is posted to Dispatchers.Main, while the
        // listener below is assigned immediately.
        CoroutineScope(Dispatchers.Main).launch {
            lifecycleOwner.lifecycle.addObserver(progressManager)
        }
        progressManager.progressListener = this@CreateProductVideoReactModule
    }

    /**
     * Re-attaches the listeners of a running upload when JS subscribes to events.
     */
    @ReactMethod
    fun addListener(eventName: String) {
        // Only the most recent manager is re-attached. Each call repeats the lifecycle and
        // listener setup for it.
        progressManager?.let { startListeners(it) }
    }

    @ReactMethod
    fun removeListeners(count: Int) {}

    @ReactMethod
    fun createProduct(
        content: String,
        groupId: Int,
        selectedVideo: String,
        price: String,
        description: String,
        industryId: Double,
        typeId: Double,
        promise: Promise
    ) {
        try {
            val createProductWorkData = VideoCompressUploadWorkData(
                groupId, selectedVideo.parseVideo()
            )
            enqueueVideoUploadAndCreateProduct(
                content = content,
                price = price,
                description = description,
                industryId = if (industryId == -1.0) null else industryId,
                typeId = if (typeId == -1.0) null else typeId,
                data = createProductWorkData
            ).apply {
                progressManager = this
                startListeners(this)
            }
            // Resolution only means the work is queued. The outcome arrives later via ON_RESULT or
            // ON_FAILURE.
            promise.resolve(null)
        } catch (ex: Exception) {
            promise.reject(ex)
        }
    }

    override fun onFailure() {
        sendEvent(
            ON_FAILURE,
            Arguments.createMap()
        )
    }

    override fun onProgress(progressPercent: Int) {
        Arguments.createMap().apply {
            putInt(PROGRESS, progressPercent)
            // Progress is emitted only when EventTimeMonitor.shouldSendEvent() allows it. Other
            // updates are dropped.
            if (EventTimeMonitor.shouldSendEvent()) sendEvent(ON_PROGRESS, this)
        }
    }

    override fun onResult(resultString: String?) {
        Arguments.createMap().apply {
            putString(RESULT, resultString)
            // Results are forwarded on every call without throttling, and the RESULT string may be
            // null.
            sendEvent(ON_RESULT, this)
        }
    }

    override fun getName() = "ProductVideoUploadNative"
}
