/*
 * Bridges React Native requests to create a post with a video to WorkManager. createPost and
 * createPostForGroups parse the picked video, queue a compress-and-upload sequence followed by one
 * create-post worker, and resolve the promise once the chain is enqueued. The returned
 * LifecycleAwareWorkProgressManager is kept in progressManager and, when an AppCompatActivity is
 * current, observes that activity's lifecycle and reports back to this module as its
 * ProgressListener. Those callbacks become device events for JS, so progress and the final outcome
 * arrive as events rather than through the promise.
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
import biz.pridatra.workers.CreatePostWorker
import biz.pridatra.workers.CreatePostWorkerGroups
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

class CreatePostVideoReactModule(
    private val context: ReactApplicationContext,
) : ReactContextBaseJavaModule(context), WorkProgressManager.ProgressListener {

    companion object {
        private const val TAG = "CreatePostVideoReactMod"

        private const val unable2ParseError =
            "Unable to Parse PickedVideo in CreatePostVideoReactModule::createPost"

        /**
         * Event names emitted to JS. ON_PROGRESS carries the PROGRESS key, ON_RESULT carries the
         * RESULT key, and ON_FAILURE is sent with an empty map.
         */
        const val ON_PROGRESS = "video_progress"
        const val ON_RESULT = "create_post_result"
        const val ON_FAILURE = "create_post_failure"

        const val PROGRESS = "progress"
        const val RESULT = "result"

    }

    private val workManager = WorkManager.getInstance(context)

    /**
     * Holds the manager of the most recently started upload. Each create call overwrites it, so
     * addListener only re-attaches to the latest chain.
     */
    var progressManager: LifecycleAwareWorkProgressManager? = null

    private fun createPostWorkRequestBuilder(
        content: String
    ): OneTimeWorkRequest.Builder {
        return OneTimeWorkRequestBuilder<CreatePostWorker>().setInputData(
            workDataOf(
                "content" to content
            )
        ).apply {
            // Expedited mode is requested only from API 31 up. With
            // RUN_AS_NON_EXPEDITED_WORK_REQUEST, work beyond the expedited quota still runs as
            // ordinary work. Below API 31 the request stays plain work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setExpedited(
                OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            )
        }
    }

    private fun createPostWorkRequestBuilderGroups(
        content: String,
        groupId: Int?,
    ): OneTimeWorkRequest.Builder {
        // Matches createPostWorkRequestBuilder but targets CreatePostWorkerGroups and adds a
        // "group_id" input that may be null.
        return OneTimeWorkRequestBuilder<CreatePostWorkerGroups>().setInputData(
            workDataOf(
                "content" to content,
                "group_id" to groupId,
            )
        ).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setExpedited(
                OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            )
        }
    }

    private fun enqueueVideoUploadAndCreatePost(
        content: String,
        data: VideoCompressUploadWorkData,
    ) : LifecycleAwareWorkProgressManager {
        val sequence = VideoCompressUploadWorkSequence(workManager)
        val createPostWork = createPostWorkRequestBuilder(content).build()
        // The create-post request is chained after the compress-and-upload continuation.
        // WorkManager starts it only after those steps succeed, and a failed step fails it too.
        sequence.createWorkContinuation(data).then(createPostWork).enqueue()
        // The manager tracks every request of the chain: the sequence's ids, with the create-post
        // id appended last.
        return LifecycleAwareWorkProgressManager(
            workManager,
            (sequence.workRequestIds + createPostWork.id)
        )
    }

    private fun enqueueVideoUploadAndCreatePostGroups(
        content: String,
        groupId: Int?,
        data: VideoCompressUploadWorkData,
    ) : LifecycleAwareWorkProgressManager {
        val sequence = VideoCompressUploadWorkSequence(workManager)
        val createPostWork = createPostWorkRequestBuilderGroups(
            content,
            groupId,
        ).build()
        sequence.createWorkContinuation(data).then(createPostWork).enqueue()
        return LifecycleAwareWorkProgressManager(
            workManager,
            (sequence.workRequestIds + createPostWork.id)
        )
    }

    private fun getLifecycleOwner(): AppCompatActivity? {
        // Returns null when no activity is attached. A current activity that is not an
        // AppCompatActivity makes the cast throw.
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
        // With no activity, neither the observer nor the listener is set, but the manager stays
        // stored, so a later addListener call can retry.
        val lifecycleOwner = getLifecycleOwner() ?: return
        // Lifecycle observers must be added on the main thread, so this step is posted to
        // Dispatchers.Main. The listener below is assigned at once, possibly before the observer
        // is registered.
        CoroutineScope(Dispatchers.Main).launch {
            lifecycleOwner.lifecycle.addObserver(progressManager)
        }
        progressManager.progressListener = this@CreatePostVideoReactModule
    }

    /**
     * Re-attaches the listeners of a running upload when JS subscribes to events.
     */
    @ReactMethod
    fun addListener(eventName: String) {
        progressManager?.let { startListeners(it) }
    }

    @ReactMethod
    fun removeListeners(count: Int) {}


    @ReactMethod
    fun createPost(
        content: String,
        groupId: Int,
        selectedVideo: String,
        promise: Promise
    ) {
        try {
            enqueueVideoUploadAndCreatePost(
                content,
                VideoCompressUploadWorkData(
                    groupId,
                    selectedVideo.parseVideo()
                )
            ).apply {
                progressManager = this
                startListeners(this)
            }
            // Resolves as soon as the chain is queued. The upload's outcome reaches JS only
            // through the ON_RESULT and ON_FAILURE events.
            promise.resolve(null)
        } catch (ex: Exception) {
            promise.reject(ex)
        }
    }

    @ReactMethod
    fun createPostForGroups(
        content: String,
        groupId: Int,
        mediaGroupId: Int?,
        selectedVideo: String,
        promise: Promise
    ) {
        try {
            // groupId goes into the compress-and-upload data, while mediaGroupId becomes the
            // create-post worker's "group_id" input.
            enqueueVideoUploadAndCreatePostGroups(
                content,
                mediaGroupId,
                VideoCompressUploadWorkData(
                    groupId,
                    selectedVideo.parseVideo()
                )
            ).apply {
                progressManager = this
                startListeners(this)
            }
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
            // The map is built on every update but emitted only when
            // EventTimeMonitor.shouldSendEvent() returns true, so JS may see fewer progress events
            // than arrive here.
            if (EventTimeMonitor.shouldSendEvent()) sendEvent(ON_PROGRESS, this)
        }
    }

    override fun onResult(resultString: String?) {
        Arguments.createMap().apply {
            // A null resultString is still emitted, as a null value under RESULT.
            putString(RESULT, resultString)
            sendEvent(ON_RESULT, this)
        }
    }

    override fun getName() = "PostVideoUploader"
}
