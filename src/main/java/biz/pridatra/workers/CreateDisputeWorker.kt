/*
 * Files a dispute for an order, with an uploaded video attached as evidence. doWork reads the
 * upload response JSON, the reason and the order id from the input data, builds the request body,
 * and sends it through disputeService. A successful response clears the progress notification; any
 * other response gives a failure result with no retry.
 */
package biz.pridatra.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import biz.pridatra.common.GsonFactory
import biz.pridatra.data.model.request.CreateDisputeRequestBody
import biz.pridatra.data.model.request.Video
import biz.pridatra.data.model.response.VideoUploadResponse
import biz.pridatra.data.service.DisputeService
import biz.pridatra.domain.notification.NotificationWrapper
import biz.pridatra.utils.worker.clearProgressNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class CreateDisputeWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val disputeService: DisputeService,
    private val notificationWrapper: NotificationWrapper
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Neither non-null assertion is caught here, so a missing key throws out of doWork.
        val videoResponseJson = inputData.getString("video_upload_resp")!!
        val reason = inputData.getString("dispute_reason")!!
        // A missing order_id defaults to 0 and the request is still sent with it.
        val orderId = inputData.getInt("order_id", 0)
        val videoUploadResponse = GsonFactory.instance().fromJson(
            videoResponseJson, VideoUploadResponse::class.java
        )
        with(videoUploadResponse) {
            CreateDisputeRequestBody(
                message = reason,
                video = Video(
                    video_metadata = video_metadata,
                    video_url = video_url
                ),
                disputable_type = "SafeDealOrder"
            )
        }.also {
            val resp = disputeService.createDispute(orderId, it)
            return if (resp.isSuccessful){
                notificationWrapper.clearProgressNotification()
                Result.success()
            } else {
                Result.failure()
            }
        }
    }
}
