/*
 * Produces, identifies and cancels the two video-upload notifications for one context.
 * getNotification returns an unbuilt NotificationCompat.Builder filled with locale text, which the
 * caller builds and posts. getNotificationId gives the fixed ID for posting, and
 * cancelNotification removes the notification by that same ID. Locale strings are loaded once, at
 * construction.
 */
package biz.pridatra.domain.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import biz.pridatra.R
import biz.pridatra.domain.locales.Keys
import biz.pridatra.domain.locales.Locales

class NotificationWrapper(private val context: Context) {
    private val locales: Keys

    init {
        // Loaded once, so a later locale change is not picked up by this instance.
        locales = Locales.getLocale(context)
    }

    /**
     * intent is used only for VIDEO_UPLOAD_SUCCESS, and it must then be non-null or the !! throws
     * NullPointerException.
     */
    fun getNotification(notification: AppNotifications, intent: Intent? = null): NotificationCompat.Builder {
        return when(notification) {
            AppNotifications.VIDEO_UPLOAD_PROGRESS -> {
                NotificationCompat.Builder(context, getNotificationChannelId(notification))
                        .setChannelId(getNotificationChannelId(notification))
                        .setContentTitle(locales.videoUpload)
                        .setTicker(locales.videoUpload)
                        .setContentText(locales.videoIsBeingUploaded)
                        .setSmallIcon(R.drawable.anar_firebase_logo)
                        .setOnlyAlertOnce(true)
                        .setProgress(0, 0, true)
                        .setOngoing(true)
            }
            AppNotifications.VIDEO_UPLOAD_SUCCESS -> {
                // Uses FLAG_IMMUTABLE from API 23 and FLAG_ONE_SHOT below it, where the intent can
                // be used only once.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_ONE_SHOT
                // Request code 0, so successive success notifications share one PendingIntent
                // request.
                val intentPending = PendingIntent.getActivity(context, 0, intent!!, flags)
                NotificationCompat.Builder(context, getNotificationChannelId(notification))
                        .setChannelId(getNotificationChannelId(notification))
                        .setContentTitle(locales.videoUpload)
                        .setTicker(locales.videoUploadSuccess)
                        .setContentText(locales.videoUploadSuccess)
                        .setSmallIcon(R.drawable.anar_firebase_logo)
                        .setShowWhen(true)
                        .setAutoCancel(true)
                        .setContentIntent(intentPending)
            }
        }
    }

    /**
     * Both kinds map to the channel ActionNotificationBuilder also uses.
     */
    private fun getNotificationChannelId(notification: AppNotifications): String {
        return when(notification) {
            AppNotifications.VIDEO_UPLOAD_PROGRESS -> "local_notification_channel"
            AppNotifications.VIDEO_UPLOAD_SUCCESS -> "local_notification_channel"
        }
    }

    fun cancelNotification(notification: AppNotifications) {
        notificationManager.cancel(getNotificationId(notification))
    }

    /**
     * Fixed IDs let a progress notification be updated in place and later cancelled separately
     * from the success one.
     */
    fun getNotificationId(appNotifications: AppNotifications): Int {
        return when(appNotifications) {
            AppNotifications.VIDEO_UPLOAD_PROGRESS -> 1231
            AppNotifications.VIDEO_UPLOAD_SUCCESS -> 1232
        }
    }

    val notificationManager: NotificationManager get() {
        // Looked up again on each access; the !! throws if the service cannot be obtained.
        return ContextCompat.getSystemService(context, NotificationManager::class.java)!!
    }
}
