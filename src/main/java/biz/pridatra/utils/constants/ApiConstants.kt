/*
 * Relative API endpoint paths; the {id} segment in NOTIFICATION_DELIVERY must be substituted
 * before use.
 */
package biz.pridatra.utils.constants

object ApiConstants {

    const val POST = "posts"

    const val NOTIFICATION_DELIVERY = "notifications/{id}/mark_delivered_at"

    const val CHAT_NOTIFICATION_DELIVERY = "chat/mark_delivered"

    const val CHAT_MESSAGES = "chat/messages"

}
