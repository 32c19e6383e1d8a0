package biz.pridatra.reactPackages.notification.helpers

/**
 * Called by PushConfig.onConfigComplete once JavaScript has finished its notification setup.
 */
fun interface NotificationConfigListener {
    fun onNotificationConfigured()
}
