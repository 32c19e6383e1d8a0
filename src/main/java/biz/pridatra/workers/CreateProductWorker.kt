/*
 * Creates a product from a finished video upload: it reads the upload result as JSON plus the
 * product fields from the worker's input data, and sends them to the product service. doWork
 * parses the upload result and, below Android 12, promotes the work to the foreground with an
 * ongoing progress notification. It then hands off to createProduct, which builds the request
 * through the mapper and posts it. A successful HTTP response cancels the progress notification
 * and returns a fixed "success" output. A failed response, or any exception (including a missing
 * required input key), ends the work as failed.
 */
package biz.pridatra.workers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import biz.pridatra.R
import biz.pridatra.common.GsonFactory
import biz.pridatra.data.model.request.ProductVideoRequest
import biz.pridatra.data.model.response.ProductUploadResponse
import biz.pridatra.data.model.response.VideoUploadResponse
import biz.pridatra.data.service.ProductUploadService
import biz.pridatra.domain.notification.AppNotifications
import biz.pridatra.domain.notification.NotificationWrapper

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.UUID

/**
 * Built by Hilt's worker factory: WorkManager supplies the context and parameters through assisted
 * injection, and the dependency graph supplies the service and notification wrapper.
 */
@HiltWorker
class CreateProductWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    private val productService: ProductUploadService,
    private val notificationWrapper: NotificationWrapper,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        return try {
            // The "video_upload_resp" key must hold VideoUploadResponse JSON; if it is absent, the
            // !! throws and the catch below turns that into failure.
            val videoUploadResponse = GsonFactory.instance()
                .fromJson(inputData.getString("video_upload_resp")!!, VideoUploadResponse::class.java)
            // Foreground is requested before the network call so the ongoing notification covers
            // the whole request.
            setForegroundAndShowNotification()
            createProduct(videoUploadResponse)
        } catch (e: Exception) {
            // The try also wraps createProduct, so exceptions from the mapper's required fields or
            // from the service call land here too.
            Log.e("CreateProductWorker", "doWork: Work Failure!!!", e)
            Result.failure()
        }
    }

    private suspend fun createProduct(response: VideoUploadResponse): Result {
        val request = videoUpload2CreateProductBodyMapper(response)
        // Only the HTTP success flag decides the result; the response body is never read.
        return if (productService.addVideo(request).isSuccessful) {
            // This runs only on success, so a failed request skips the cancel.
            notificationWrapper.cancelNotification(AppNotifications.VIDEO_UPLOAD_PROGRESS)
            Result.success(Data.Builder()
                .putString("output_data", "success")
                .build())
        } else {
            Result.failure()
        }
    }

    private fun getPostDeepLinkUrl(
        response: ProductUploadResponse,
    ): String {
        val deepLinkSchema = context.getString(R.string.deep_link_scheme)
        val businessId = response.business.id
        val postId = response.id
        return "$deepLinkSchema://shop.example/post/${businessId}/${postId}"
    }

    private suspend fun setForegroundAndShowNotification() {
        val notificationType = AppNotifications.VIDEO_UPLOAD_PROGRESS
        val builder = notificationWrapper.getNotification(notificationType)
        // Uses the same notification id that createProduct later cancels.
        val foregroundInfo = ForegroundInfo(
            notificationWrapper.getNotificationId(notificationType),
            builder.setOngoing(true).build()
        )
        // Foreground is only requested below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            // On Android 12 and above the notification built above is not posted by this method at
            // all.
            setForeground(foregroundInfo)
    }

    private fun showSuccessNotification(
        response: ProductUploadResponse,
    ) {
        val notificationType = AppNotifications.VIDEO_UPLOAD_SUCCESS
        val intent = Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(getPostDeepLinkUrl(response))
        }
        notificationWrapper.notificationManager.notify(
            notificationWrapper.getNotificationId(notificationType),
            notificationWrapper.getNotification(notificationType, intent)
                .build()
        )
    }

    /**
     * Content, price and description are required. industry_id and product_type_id may be null.
     */
    private fun videoUpload2CreateProductBodyMapper(response: VideoUploadResponse): ProductVideoRequest {
        // These three keys are required; a missing one throws here, and doWork reports it as
        // failure.
        val content = inputData.getString("content")!!
        val price = inputData.getString("price")!!
        val description = inputData.getString("description")!!
        // Optional keys; a missing value goes into the request as null.
        val industryId = inputData.getString("industry_id")
        val productTypeId = inputData.getString("product_type_id")
        // A new random UUID is generated on every call, so each retry of this worker sends a
        // different value. The video attributes are copied from the upload response.
        return ProductVideoRequest(
            content,
            UUID.randomUUID().toString(),
            description,
            industryId,
            price,
            productTypeId,
            ProductVideoRequest.VideoAttributes(
                response.video_metadata.duration,
                response.video_url,
                response.video_metadata.height,
                response.video_metadata.thumbnail,
                response.video_metadata.width
            )
        )
    }
}
