/*
 * Name, description and id of a local notification channel, plus ACTION_NOTIFICATION_ID.
 */
package biz.pridatra.utils.constants

object AppConstants {

    val name: CharSequence = "Local Notifications"
    const val description = "In App Local notifications channel"
    const val channelId = "local_notification_channel"
    const val ACTION_NOTIFICATION_ID = 123123

}
