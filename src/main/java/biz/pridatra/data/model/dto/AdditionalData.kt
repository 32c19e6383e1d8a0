/*
 * Holds extra notification fields; SerializedName maps the snake_case JSON keys onto camelCase
 * properties.
 */
package biz.pridatra.data.model.dto

import com.google.gson.annotations.SerializedName

data class AdditionalData(
    @SerializedName("notification_id")
    val notificationId: Int?,
    @SerializedName("unread_notifications_count")
    val unreadNotificationsCount: Int,
    val id: Int?
)
