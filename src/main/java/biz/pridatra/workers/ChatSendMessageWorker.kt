/*
 * Turns a finished video upload into a chat video message. doWork parses the upload response JSON
 * from the input data, shows the upload progress notification, builds a ChatMessageBody from the
 * response plus the ids in the input data, and sends it through chatService. A successful send
 * clears the progress notification and returns the receiver id as output. An unsuccessful response
 * or any exception gives a failure result with no retry.
 */
package biz.pridatra.workers

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import biz.pridatra.common.GsonFactory
import biz.pridatra.data.model.request.ChatMessageBody
import biz.pridatra.data.model.request.ChatMetaData
import biz.pridatra.data.model.request.VideoUrlAndMetaData
import biz.pridatra.data.model.response.VideoUploadResponse
import biz.pridatra.data.service.ChatService
import biz.pridatra.domain.notification.AppNotifications
import biz.pridatra.domain.notification.NotificationWrapper
import biz.pridatra.utils.worker.clearProgressNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class ChatSendMessageWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val chatService: ChatService,
    private val notificationWrapper: NotificationWrapper
) : CoroutineWorker(context, params) {


    private suspend fun sendMessage(
        body: ChatMessageBody
    ) : Result {
        val resp = chatService.sendVideoMessage(body)
        // Only the HTTP success flag is checked; the response body is not read.
        return if (resp.isSuccessful) {
            notificationWrapper.clearProgressNotification()
            Result.success(
                workDataOf(
                    "output_data" to "${inputData.getInt(RECEIVER_ID, -1)}"
                )
            )
        } else {
            Result.failure()
        }
    }

    private suspend fun setForegroundAndShowNotification() {
        val notification = notificationWrapper.getNotification(
            AppNotifications.VIDEO_UPLOAD_PROGRESS
        ).setOngoing(true).build()
        val foregroundInfo = ForegroundInfo(
            notificationWrapper.getNotificationId(
                AppNotifications.VIDEO_UPLOAD_PROGRESS
            ),
            notification
        )
        // Foreground promotion is only requested below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            setForeground(foregroundInfo)
        }
    }

    override suspend fun doWork(): Result {
        // The try covers parsing, the notification, mapping and the network call. A missing
        // video_upload_resp or client_message_id throws from the non-null assertion and also ends
        // up as Result.failure.
        return try {
            val videoUploadResponse = GsonFactory.instance().fromJson(
                inputData.getString("video_upload_resp")!!, VideoUploadResponse::class.java
            )
            // The notification is set up before the message is mapped and sent, so it is in place
            // during the network call.
            setForegroundAndShowNotification()
            val msgBody = videoUploadResponse2ChatMessageRequestBodyMapper(
                videoUploadResponse
            )
            sendMessage(msgBody)
        } catch (e: Exception){
            Result.failure()
        }
    }

    private fun videoUploadResponse2ChatMessageRequestBodyMapper(
        video: VideoUploadResponse
    ) : ChatMessageBody{
        // A missing sender_id or receiver_id defaults to -1 and is still sent in the body.
        val senderId = inputData.getInt(SENDER_ID, -1)
        val receiverId = inputData.getInt(RECEIVER_ID, -1)
        // The arguments are positional, so their order must match the ChatMessageBody constructor.
        // CLIENT_SENT_AT defaults to 0 when absent.
        return ChatMessageBody(
            "video",
            inputData.getString(CLIENT_MESSAGE_ID)!!,
            inputData.getLong(CLIENT_SENT_AT, 0L),
            ChatMetaData.VideoMessageMetaData(
                video = listOf(
                    VideoUrlAndMetaData(
                        video_url = video.video_url,
                        video_metadata = video.video_metadata
                    )
                )
            ),
            receiverId,
            0,
            senderId,
            false,
            "video"
        )
    }

    companion object {

        /**
         * These keys must match the ones used to build this worker's input data.
         */
        const val RECEIVER_ID = "receiver_id"
        const val CLIENT_MESSAGE_ID = "client_message_id"
        const val CLIENT_SENT_AT = "client_sent_at"
        const val SENDER_ID = "sender_id"
    }

}
