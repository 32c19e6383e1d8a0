/*
 * Attaches an already uploaded video to the profile, using the upload result JSON and a
 * description from the worker input. doWork parses both and, below Android 12, requests foreground
 * with an ongoing progress notification. It then calls addVideo, which posts the URL, height,
 * width, duration, thumbnail and description to the profile service. On a successful response it
 * clears the progress notification, posts a success notification and returns the upload response
 * as output. Otherwise, or on any exception, the work fails.
 */
package biz.pridatra.workers

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import biz.pridatra.common.GsonFactory
import biz.pridatra.data.model.response.VideoUploadResponse
import biz.pridatra.data.service.ProfileService
import biz.pridatra.domain.notification.AppNotifications
import biz.pridatra.domain.notification.NotificationWrapper
import biz.pridatra.utils.worker.clearProgressNotification

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Hilt builds this worker: WorkManager supplies the context and parameters, and the dependency
 * graph supplies the service and wrapper.
 */
@HiltWorker
class ProfileAddVideoWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val profileService: ProfileService,
    private val notificationWrapper: NotificationWrapper,
) : CoroutineWorker(context, params) {

    val gson = GsonFactory.instance()

    override suspend fun doWork(): Result {
        return try {

            // Both keys are required; a missing one throws via !! and is reported as failure.
            val json = inputData.getString("video_upload_resp")!!
            val description = inputData.getString("description")!!
            val videoUploadResponse = GsonFactory.instance().fromJson(json, VideoUploadResponse::class.java)
            setForegroundAndShowNotification()
            addVideo(videoUploadResponse, description)
        } catch (e: Exception){
            // The exception is dropped without logging; only the failure result remains.
            Result.failure()
        }
    }

    private suspend fun addVideo(response: VideoUploadResponse, description:String): Result {
        // Arguments are positional, height before width, so this order must match the service's
        // parameter list.
        return if (profileService.addVideo(
            response.video_url,
            response.video_metadata.height,
            response.video_metadata.width,
            response.video_metadata.duration,
            response.video_metadata.thumbnail,
            description
        ).isSuccessful) {
            // The progress notification is cleared before the success notification is shown.
            notificationWrapper.clearProgressNotification()
            showSuccessNotification()
            // The full upload response is returned as output so an observer of this work can read
            // it back.
            Result.success(getOutputData(response))
        } else {
            Result.failure()
        }
    }

    private suspend fun setForegroundAndShowNotification() {
        val notificationType = AppNotifications.VIDEO_UPLOAD_PROGRESS
        val builder = notificationWrapper.getNotification(notificationType)
        val foregroundInfo = ForegroundInfo(
            notificationWrapper.getNotificationId(notificationType),
            builder
                .setOngoing(true)
                .build()
        )
        // Foreground is only requested below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            // From Android 12 onward the notification built above is not posted here.
            setForeground(foregroundInfo)
    }


    private fun showSuccessNotification() {
        val notificationType = AppNotifications.VIDEO_UPLOAD_SUCCESS
        // The intent carries only the action, with no data URI.
        val intent = Intent(Intent.ACTION_VIEW)
        notificationWrapper.notificationManager.notify(
            notificationWrapper.getNotificationId(notificationType),
            notificationWrapper.getNotification(notificationType, intent)
                .build()
        )
    }

    companion object{
        private const val TAG = "ProfileAddVideoWorker"
        /**
         * WorkManager limits the size of Data, so an oversized response makes build throw, and
         * doWork's catch then reports failure.
         */
        private fun getOutputData(response: VideoUploadResponse): Data {
            val builder = Data.Builder()
            builder.putString("output_data", GsonFactory.instance().toJson(response))
            return builder.build()
        }
    }
}
