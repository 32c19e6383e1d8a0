/*
 * Uploads a video file with a thumbnail taken from it, then returns the server's response data as
 * JSON. It reads the URI and metadata keys that VideoCompressionWorker writes, and missing ints
 * default to -1. doWork shows the ongoing progress notification and then calls uploadVideo. That
 * method builds a multipart video part whose progress callback drives the second half of the
 * 200-step bar, plus a thumbnail part sized from the metadata. An unsuccessful HTTP response fails
 * without output, and any exception is logged, clears the notification and fails.
 */
package biz.pridatra.workers

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import biz.pridatra.common.GsonFactory
import biz.pridatra.data.model.response.VideoUploadResponse
import biz.pridatra.data.service.VideoUploadService
import biz.pridatra.domain.notification.AppNotifications
import biz.pridatra.domain.notification.NotificationWrapper
import biz.pridatra.utils.io.thumbnailExtract
import biz.pridatra.utils.io.toFile
import biz.pridatra.utils.io.toMultiPartBody
import biz.pridatra.utils.io.toProgressMultiPartBody
import biz.pridatra.utils.logger.Logger
import biz.pridatra.utils.worker.clearProgressNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import okhttp3.MultipartBody
import java.io.File

@HiltWorker
class VideoUploadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    private val logger: Logger,
    private val videoUploadService: VideoUploadService,
    private val notificationWrapper: NotificationWrapper,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            setForegroundAndShowNotification()
            uploadVideo()
        } catch (ex: Exception) {
            ex.printStackTrace()
            logger.e("VideoUploadWorker", "error while uploading video", ex)
            notificationWrapper.clearProgressNotification()
            return Result.failure()
        }
    }

    private suspend fun setForegroundAndShowNotification() {
        val notificationBuilder = notificationWrapper.getNotification(AppNotifications.VIDEO_UPLOAD_PROGRESS)
        val info = ForegroundInfo(
            notificationWrapper.getNotificationId(AppNotifications.VIDEO_UPLOAD_PROGRESS),
            notificationBuilder.setOngoing(true).build()
        )
        // Same version gate as the compression worker: setForeground is called only below Android
        // 12 (S).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            setForeground(info)
        }
    }

    private suspend fun uploadVideo() : Result {
        // The `!!` throws when the key is absent; doWork catches that and returns failure.
        val uri = inputData.getString("video_compress_input")!!
        val duration = inputData.getInt("meta_duration", -1)
        val businessId = inputData.getInt("business_id", -1)
        val metaHeight = inputData.getInt("meta_height", -1)
        val metaWidth = inputData.getInt("meta_width", -1)
        val file = File(Uri.parse(uri).path!!)
        val res = videoUploadService.uploadVideo(
            videoPart = videoPart(file),
            presignedUrl = System.getProperty("video-upload.url", "https://video-upload.example/api/v1/video"),
            thumbnailPart = thumbnailPart(file, metaWidth, metaHeight),
            thumbnailHeight = metaHeight,
            thumbnailWidth = metaWidth,
            presentationTimeSecond = duration,
            ownerId = businessId,
        )
        return if (res.isSuccessful) {
            // Only the body's data field is kept, serialized with the shared Gson instance as
            // VideoUploadResponse; a null body throws and ends as a failure.
            val videoData = GsonFactory.instance().toJson(res.body()!!.data, VideoUploadResponse::class.java)

            Result.success(
                workDataOf(
                    "video_upload_resp" to videoData,
                )
            )
        } else {
            Result.failure()
        }
    }

    /**
     * The body reports progress through setProgress, passed in as a function reference.
     */
    private fun videoPart(file: File) = file.toProgressMultiPartBody("video", ::setProgress)

    private suspend fun thumbnailPart(file: File, width: Int, height: Int) : MultipartBody.Part{
        // Width and height are passed as read, so both are -1 when the metadata keys were missing.
        val thumbnail = thumbnailExtract(file, width, height).toFile(context, "thumbnail")
        return thumbnail.toMultiPartBody("thumbnail")
    }
    private fun setProgress(progress: Float) {
        val notificationBuilder = notificationWrapper.getNotification(AppNotifications.VIDEO_UPLOAD_PROGRESS).setProgress(
            200,  /* Maximum value */
            progress.toInt() + 100,  /* Upload progress, placed after the compression half */
            false,  /* Determine if progress is indeterminate or not */
        ).setOngoing(true)
        notificationWrapper.notificationManager.notify(
            notificationWrapper.getNotificationId(AppNotifications.VIDEO_UPLOAD_PROGRESS),
            notificationBuilder.build()
        )
        // The notification shows progress plus 100, but WorkManager gets the raw value: 30.5 shows
        // as 130 of 200 and is published as 30.5.
        setProgressAsync(workDataOf("progress" to progress))
    }
}
