/*
 * Queues compress-and-upload work for a profile video, followed by a request that adds it with a
 * description, and reports the chain's outcome to JavaScript as device events. addVideo builds the
 * chain and a LifecycleAwareWorkProgressManager over every request id, then keeps that manager. It
 * registers this module as the manager's listener and the current activity's lifecycle as its
 * host. addListener, called when JavaScript subscribes, repeats that registration for the stored
 * manager.
 */
package biz.pridatra.reactPackages.videoUpload

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import biz.pridatra.data.model.workModels.VideoCompressUploadWorkData
import biz.pridatra.utils.common.parseVideo
import biz.pridatra.utils.video.VideoCompressUploadWorkSequence
import biz.pridatra.utils.worker.LifecycleAwareWorkProgressManager
import biz.pridatra.utils.worker.WorkProgressManager
import biz.pridatra.workers.ProfileAddVideoWorker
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

class ProfileAddVideoReactModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), WorkProgressManager.ProgressListener {

    /**
     * Event names JavaScript subscribes to; the success event carries a "response" string, the
     * failure event an empty map.
     */
    companion object {
        private const val ON_SUCCESS = "profile_add_video_success"
        private const val ON_FAILURE = "profile_add_video_failure"
    }

    override fun getName(): String = "ProfileVideoUploader"

    private val workManager: WorkManager = WorkManager.getInstance(reactContext)

    /**
     * Null until the first addVideo; each later call replaces it with the manager for the newest
     * chain.
     */
    var progressManager: LifecycleAwareWorkProgressManager? = null

    /**
     * Does nothing before any addVideo; afterwards it re-registers the latest manager for any
     * event name.
     */
    @ReactMethod
    fun addListener(eventName: String) {
        progressManager?.let { startListeners(it) }
    }

    @ReactMethod
    fun removeListeners(count: Int) {
    }

    @ReactMethod
    fun addVideo(
        idProvider: Double,
        video: String,
        description: String,
        promise: Promise
    ) {
        // On success the promise resolves with null right after enqueueing, and results arrive
        // later as events. Any exception rejects it instead.
        try {
            val pickedVideo = video.parseVideo()
            val workData = VideoCompressUploadWorkData(
                businessId = idProvider.toInt(),
                pickedVideo = pickedVideo
            )
            val manager = enqueueVideoUploadAndAddVideo(workData, description)
            progressManager = manager

            startListeners(manager)
            promise.resolve(null)
        } catch (ex: Exception) {
            promise.reject(ex)
        }
    }

    /**
     * Packs the description as the add-video worker's input. From Android 12 the request is
     * expedited, and it runs as ordinary work once that quota is exhausted.
     */
    private fun addVideoRequestBuilder(description: String): OneTimeWorkRequest.Builder {
        val params = Data.Builder().run {
            val entries = arrayOf(
                "description" to description
            )
            entries.forEach { (key, value) ->
                put(key, value)
            }
            build()
        }

        return OneTimeWorkRequest
            .Builder(ProfileAddVideoWorker::class.java)
            .setInputData(params)
            .also { builder ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                }
            }
    }

    private fun enqueueVideoUploadAndAddVideo(
        data: VideoCompressUploadWorkData,
        description: String
    ): LifecycleAwareWorkProgressManager {
        val workSequence = VideoCompressUploadWorkSequence(workManager)
        val workContinuation = workSequence.createWorkContinuation(data)
        val uploadVideoWorkIds = workSequence.workRequestIds
        val addVideoWorkRequest = addVideoRequestBuilder(description = description).build()

        workContinuation.then(addVideoWorkRequest).enqueue()

        // The manager watches the sequence's request ids plus the final add-video id, so one list
        // covers the whole chain.
        val workIds = uploadVideoWorkIds + addVideoWorkRequest.id

        return LifecycleAwareWorkProgressManager(workManager, workIds)
    }

    private fun startListeners(manager: LifecycleAwareWorkProgressManager) {
        // Without a current activity nothing is registered and the manager gets no listener, so no
        // events reach JavaScript until addListener runs again with an activity present.
        getLifecycleOwner()?.let {
            // Lifecycle observers must be added on the main thread while React methods run off it,
            // so the add is posted to the main dispatcher; the listener itself is set at once.
            CoroutineScope(Dispatchers.Main).launch {
                it.lifecycle.addObserver(manager)
            }

            manager.progressListener = this
        }
    }

    private fun sendEvent(event: String, params: WritableMap) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(event, params)
    }

    private fun getLifecycleOwner() = currentActivity as AppCompatActivity?

    override fun onResult(response: String?) {
        sendEvent(
            ON_SUCCESS,
            Arguments.createMap().apply {
                putString("response", response)
            }
        )
    }

    override fun onFailure() {
        sendEvent(
            ON_FAILURE,
            Arguments.createMap()
        )
    }

    override fun onProgress(progress: Int) {
    }
}
