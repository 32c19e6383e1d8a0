/*
 * Lets JavaScript open a dispute with a video: the JSON video is decoded and wrapped with the
 * provider id into compress-and-upload work. A create-dispute request is then chained after that
 * work, and the whole chain is enqueued with WorkManager. The promise settles once the chain is
 * enqueued, not when the workers finish.
 */
package biz.pridatra.reactPackages.videoUpload

import android.os.Build
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import biz.pridatra.common.GsonFactory
import biz.pridatra.data.model.dto.PickedVideo
import biz.pridatra.data.model.workModels.VideoCompressUploadWorkData
import biz.pridatra.utils.video.VideoCompressUploadWorkSequence
import biz.pridatra.workers.CreateDisputeWorker
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class DisputeVideoReactModule(reactApplicationContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactApplicationContext) {

    override fun getName(): String {
        return "DisputeVideoUploader"
    }

    /**
     * Packs the order id and reason into the worker's input data. On Android 12 and later the
     * request asks to run expedited, and it falls back to ordinary work once the expedited quota
     * is used up.
     */
    private fun buildCreateDisputeWorker(
        orderId: Int,
        disputeReason: String
    ): OneTimeWorkRequest.Builder {
        val createDisputeParams = Data.Builder().run {
             val entries = arrayOf(
                "order_id" to orderId,
                "dispute_reason" to disputeReason
            )
                entries.forEach {  (key, value) ->
                    put(key, value)
                }
            build()
        }

        return OneTimeWorkRequest.Builder(CreateDisputeWorker::class.java)
            .setInputData(createDisputeParams).also { builder ->
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }
        }
    }

    /**
     * JavaScript numbers arrive as Double, so ids are truncated with toInt: 17.0 becomes 17. Any
     * exception, such as JSON that does not fit PickedVideo, rejects the promise; a parse failure
     * happens before anything is enqueued.
     */
    @ReactMethod
    fun uploadVideo(
        idProvider: Double,
        idOrder: Double,
        disputeReason: String,
        video: String,
        promise: Promise
    ) {
        try {
            val pickedVideo = GsonFactory.instance().fromJson(video, PickedVideo::class.java)
            val workManager = WorkManager.getInstance(reactApplicationContext)

            val workData = VideoCompressUploadWorkData(
                idProvider.toInt(),
                pickedVideo
            )

            val createDisputeWorker = buildCreateDisputeWorker(idOrder.toInt(), disputeReason)

            // WorkManager starts the dispute request only after every request in the preceding
            // continuation succeeds.
            VideoCompressUploadWorkSequence(workManager).createWorkContinuation(workData)
                .then(createDisputeWorker.build()).enqueue()

            promise.resolve(Arguments.createMap())
        }catch (ex: Exception){
            promise.reject(ex)
        }
    }
}
