package biz.pridatra.utils.worker

import biz.pridatra.domain.notification.AppNotifications
import biz.pridatra.domain.notification.NotificationWrapper

/**
 * cancels the [AppNotifications.VIDEO_UPLOAD_PROGRESS] notification using its id
 */
fun NotificationWrapper.clearProgressNotification() {
    // Removes whichever progress notification is currently showing under that shared id.
    cancelNotification(AppNotifications.VIDEO_UPLOAD_PROGRESS)
}
