/*
 * Receives the delete broadcast set by ActionNotificationBuilder and only writes a debug log line
 * when a context is present; it keeps no state.
 */
package biz.pridatra.domain.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class NotificationRemoveBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            Log.d("TAG", "NotificationRemoveBroadcastReceiver:onReceive => Notification removed")
        }
    }
}
