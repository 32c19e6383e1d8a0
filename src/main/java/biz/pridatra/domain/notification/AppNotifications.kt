/*
 * Names the two video-upload notifications that NotificationWrapper builds, numbers and cancels.
 */
package biz.pridatra.domain.notification

enum class AppNotifications {
    VIDEO_UPLOAD_PROGRESS,
    VIDEO_UPLOAD_SUCCESS,
}
