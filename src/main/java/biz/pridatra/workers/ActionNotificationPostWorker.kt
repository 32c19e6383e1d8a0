/*
 * Posts an action notification in the background from settings passed in the worker's input data.
 * doWork first calls getParameters to fill the nullable fields, then hands them to
 * ActionNotificationPublisher with non-null assertions, so that call order must stay.
 */
package biz.pridatra.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import biz.pridatra.domain.notification.ActionNotificationPublisher

class ActionNotificationPostWorker(
    private val context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    private var isSeller: Boolean? = null
    private var chatUnreadCount: Double? = null
    private var timeoutDuration: Double? = null
    private var dismissable: Boolean? = null
    private var newProductUploadFlow: Boolean? = null

    private fun getParameters() {
        // A missing key falls back to false or 0.0, so every field is non-null once this method
        // returns.
        isSeller = inputData.getBoolean("isSeller", false)
        chatUnreadCount = inputData.getDouble("chatUnreadCount", 0.0)
        timeoutDuration = inputData.getDouble("timeoutDuration", 0.0)
        dismissable = inputData.getBoolean("dismissable", false)
        newProductUploadFlow = inputData.getBoolean("newProductUploadFlow", false)
    }

    override suspend fun doWork(): Result {
        getParameters()
        ActionNotificationPublisher().publish(
            context = context,
            seller = isSeller!!,
            dismissable = dismissable!!,
            timeoutDuration = timeoutDuration!!.toLong(),
            chatUnreadCount = chatUnreadCount!!.toInt(),
            newProductUploadFlow = newProductUploadFlow!!
        )
        return Result.success()
    }
}
