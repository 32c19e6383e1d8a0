package biz.pridatra.data.model.dto

import dh.c_2

/**
 * Only unreadNotificationsCount is non-nullable; notificationId and id may be null.
 */
data class AdditionalData(
    @c_2("notification_id")
    val notificationId: Int?,
    @c_2("unread_notifications_count")
    val unreadNotificationsCount: Int,
    val id: Int?
)
