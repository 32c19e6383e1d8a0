/*
 * Property names stay in snake_case, so field-name serialization uses them as keys unchanged.
 */
package biz.pridatra.data.model.push

data class ActionNotificationPush(
    val unread_message_count: Int,
    val sticky_notification_duration: Int,
    val dismissable: Boolean
)
