/*
 * Turns a finished video upload into a post. doWork reads the upload response JSON from the input
 * data and promotes the work to the foreground with an ongoing progress notification. createPost
 * then combines that upload with the input "content" string into a request for PostService. On a
 * successful HTTP response it swaps the progress notification for a success notification whose tap
 * opens the new post by deep link, and returns the post JSON as output. Any exception in doWork,
 * including a missing input key, ends as Result.failure.
 */
package biz.pridatra.workers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import biz.pridatra.R
import biz.pridatra.common.GsonFactory
import biz.pridatra.data.model.request.CreatePostRequestBody
import biz.pridatra.data.model.request.Posts
import biz.pridatra.data.model.response.CreatePostResponseBody
import biz.pridatra.data.model.response.VideoUploadResponse
import biz.pridatra.data.service.PostService
import biz.pridatra.domain.notification.AppNotifications
import biz.pridatra.domain.notification.NotificationWrapper
import biz.pridatra.utils.worker.clearProgressNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class CreatePostWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    private val postService: PostService,
    private val notificationWrapper: NotificationWrapper
) : CoroutineWorker(context, params) {

    /**
     * Sends the post and decides the worker result. A non-successful response returns failure
     * without touching notifications, so the progress notification is left as it is.
     */
    private suspend fun createPost(response: VideoUploadResponse): Result {
        val gson = GsonFactory.instance()
        val requestBody = videoUpload2CreatePostBodyMapper(response)
        val res = postService.createPost(requestBody)
        if (res.isSuccessful) {
            // Serializing data back to JSON and parsing it as CreatePostResponseBody converts
            // whatever shape data has into the typed response, and the same string becomes the
            // output.
            val responseAsStr = gson.toJson(res.body()!!.data)
            val responseData = gson.fromJson(responseAsStr, CreatePostResponseBody::class.java)
            // The progress notification is cleared before the success one is posted, so only the
            // result remains visible.
            notificationWrapper.clearProgressNotification()
            showSuccessNotification(responseData)
            return Result.success(workDataOf("output_data" to responseAsStr))
        }
        return Result.failure()
    }

    private fun getPostDeepLinkUrl(postResponse: CreatePostResponseBody): String {
        val scheme = context.getString(R.string.deep_link_scheme)
        // For example, with business id 7 and post id 42 the link ends in /post/7/42.
        return "$scheme://app.example/post/${postResponse.business.id}/${postResponse.id}"
    }

    private suspend fun setForegroundAndShowNotification() {
        val notification = notificationWrapper
            .getNotification(AppNotifications.VIDEO_UPLOAD_PROGRESS)
            .setOngoing(true)
            .build()
        val foreground =
            ForegroundInfo(
                notificationWrapper.getNotificationId(AppNotifications.VIDEO_UPLOAD_PROGRESS),
                notification
            )
        // setForeground runs only below Android 12 (API S); on newer versions the notification is
        // built but not used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            setForeground(foreground)
        }
    }

    private fun showSuccessNotification(responseData: CreatePostResponseBody) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(getPostDeepLinkUrl(responseData))
        notificationWrapper.notificationManager
            .notify(
                notificationWrapper.getNotificationId(AppNotifications.VIDEO_UPLOAD_SUCCESS),
                notificationWrapper
                    .getNotification(AppNotifications.VIDEO_UPLOAD_SUCCESS, intent)
                    .build()
            )
    }

    /**
     * Content comes from the input data, not from the upload response. A missing "content" key
     * throws here, and doWork turns that into failure.
     */
    private fun videoUpload2CreatePostBodyMapper(inp: VideoUploadResponse): CreatePostRequestBody {
        val contentStr = inputData.getString("content")
        return CreatePostRequestBody(
            posts = Posts(
                content = contentStr!!,
                video_metadata = inp.video_metadata,
                video_url = inp.video_url
            )
        )
    }

    override suspend fun doWork(): Result {
        try {
            val gson = GsonFactory.instance()
            val inp = gson.fromJson(
                inputData.getString("video_upload_resp")!!,
                VideoUploadResponse::class.java
            )
            setForegroundAndShowNotification()
            return createPost(inp)
        } catch (e: Exception) {
            return Result.failure()
        }
    }
}
