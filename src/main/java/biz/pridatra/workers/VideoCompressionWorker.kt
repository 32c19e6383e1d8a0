/*
 * Compresses the video named by the input URI when it is larger than a size threshold, and
 * otherwise passes the input through unchanged. doWork first shows the shared progress
 * notification. It then hands large files to a LightCompressor whose observer fills the first half
 * of a 200-step bar and reports progress to WorkManager. Either way the output uses the keys
 * VideoUploadWorker reads. Any exception clears the progress notification and fails with the
 * original input.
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
import biz.pridatra.domain.notification.AppNotifications
import biz.pridatra.domain.notification.NotificationWrapper
import biz.pridatra.utils.io.sizeInMB
import biz.pridatra.utils.logger.Logger
import biz.pridatra.utils.video.compression.CompressionProgressObserver
import biz.pridatra.utils.video.compression.LightCompressor
import biz.pridatra.utils.video.compression.VideoCompressor
import biz.pridatra.utils.worker.clearProgressNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File

@HiltWorker
class VideoCompressionWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val notificationWrapper: NotificationWrapper,
    private val logger: Logger,
) : CoroutineWorker(context, params) {

    /**
     * The observer posts each update under the same notification id as the foreground
     * notification, so it replaces that notification rather than adding a new one.
     */
    private val compressor: VideoCompressor = LightCompressor(
        context = context,
        progressObserver = object : CompressionProgressObserver {
            override fun onProgress(progress: Float) {
                // The maximum is 200 and progress is truncated, so 42.7 shows as 42 of 200; the
                // upload worker adds 100 to fill the second half.
                val notificationBuilder = notificationWrapper.getNotification(AppNotifications.VIDEO_UPLOAD_PROGRESS).setProgress(200, progress.toInt(), false)
                notificationWrapper.notificationManager.notify(
                    notificationWrapper.getNotificationId(AppNotifications.VIDEO_UPLOAD_PROGRESS),
                    notificationBuilder.build()
                )
                // Publishes the raw float, not the truncated bar value.
                setProgressAsync(workDataOf("progress" to progress))
            }
        },
        logger = logger,
    )

    override suspend fun doWork(): Result {
        return try {
            setForegroundAndShowNotification()
            val uri = extractInputFileUri()
            val file = File(uri.path!!)
            // The check is strictly greater, so a file whose size equals 15 is returned without
            // compression.
            if (file.sizeInMB() > MINIMUM_COMPRESS_SIZE) {
                val compressedPath = compressor.compressVideo(uri)
                Result.success(getOutputData(compressedPath))
            } else {
                // Returning inputData as is keeps the original URI under video_compress_input
                // along with its metadata keys.
                Result.success(inputData)
            }
        } catch (ex: Exception) {
            notificationWrapper.clearProgressNotification()
            logger.e("VideoCompressionWorker", "error while compressing video", ex)
            Result.failure(inputData)
        }
    }

    private fun extractInputFileUri() = Uri.parse(inputData.getString("video_compress_input"))

    /**
     * Puts the compressed file's URI in place of the input and copies the four metadata ints,
     * writing -1 for any that were absent.
     */
    private fun getOutputData(uri: Uri) = workDataOf(
        "video_compress_input" to uri.toString(),
        "business_id" to inputData.getInt("business_id", -1),
        "meta_height" to inputData.getInt("meta_height", -1),
        "meta_width" to inputData.getInt("meta_width", -1),
        "meta_duration" to inputData.getInt("meta_duration", -1),
    )

    private suspend fun setForegroundAndShowNotification() {
        val notificationBuilder = notificationWrapper.getNotification(AppNotifications.VIDEO_UPLOAD_PROGRESS)
        val info = ForegroundInfo(notificationWrapper.getNotificationId(AppNotifications.VIDEO_UPLOAD_PROGRESS), notificationBuilder.build())
        // Below Android 12 (S) the worker is promoted to foreground with this notification; on S
        // and later no foreground call is made here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            setForeground(info)
        }
    }

    companion object {
        const val MINIMUM_COMPRESS_SIZE = 15
    }
}
