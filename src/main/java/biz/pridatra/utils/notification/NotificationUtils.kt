/*
 * Registers notification channels through the system NotificationManager and reports push messages
 * as delivered through NotificationService. The delivery path reads the message's data map and
 * parses its "additional_data" JSON into AdditionalData on the given dispatcher. It then marks the
 * notification id delivered and, for messages keyed "chat", also marks the chat id delivered.
 */
package biz.pridatra.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import biz.pridatra.common.GsonFactory
import biz.pridatra.data.model.dto.AdditionalData
import biz.pridatra.data.service.NotificationService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Context.createNotificationChannel(
    importance: Int,
    channelId: String,
    channelName: CharSequence,
    description: String
) {
    val channel = NotificationChannel(channelId, channelName, importance).apply {
        this.description = description
    }
    val notificationManager =
        getSystemService(NotificationManager::class.java)
    notificationManager.createNotificationChannel(channel)
}

fun NotificationService.notificationMarkDelivered(
    message: RemoteMessage,
    dispatcher: CoroutineDispatcher
) {
    val additionalDataStr = message.data["additional_data"]
    val key = message.data["key"]

    // Without additional_data nothing is launched, so a message with only a chat key marks
    // nothing.
    if (additionalDataStr != null) {
        // The empty handler drops any exception from the launched work, such as a JSON parse
        // failure or a failing service call, so it never reaches the thread's uncaught-exception
        // handler.
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        // The function returns at once, and the new scope is not stored, so callers cannot wait on
        // or cancel this work.
        CoroutineScope(dispatcher).launch(exceptionHandler) {
            val additionalData =
                GsonFactory.instance().fromJson(additionalDataStr, AdditionalData::class.java)

            additionalData.notificationId?.let {
                this@notificationMarkDelivered.markNotificationDelivered(it)
            }

            if (key != null) {
                // Only the exact key chat triggers the chat call, which sends a one-element list
                // holding the payload id.
                if (key == "chat" && additionalData.id != null) {
                    this@notificationMarkDelivered.markChatNotificationDelivered(listOf(additionalData.id))
                }
            }
        }
    }
}
