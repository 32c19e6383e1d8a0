package biz.pridatra.reactPackages.notification.modules

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

/**
 * Native notification methods exposed to JavaScript. Every method returns Unit, so any result must
 * come back through a Promise or Callback parameter. Argument types are limited to what the bridge
 * can convert, such as String, Int, ReadableMap and ReadableArray.
 */
interface RNPushNotificationSpec {
    /**
     * Calling this method will prompt the user for push notification permissions.
     *
     * Exemple:
     * RNFirebaseNotifications.requestPermissions();
     */
    @ReactMethod
    fun requestPermissions()

    /**
     * Calling this method will remove permissions for push notifications.
     *
     * Exemple:
     * RNFirebaseNotifications.abandonPermissions();
     */
    @ReactMethod
    fun abandonPermissions()

    /**
     * Check push notification permissions.
     *
     * Example:
     *
     * let permission = await RNFirebaseNotifications.checkPermissions();
     *
     * if (!permission) await RNFirebaseNotifications.requestPermissions();
     */
    @ReactMethod
    fun checkPermissions(promise: Promise)

    /**
     * Fetches the last notification that opened the app in a quit state (if any)
     *
     * Example:
     *
     * let initialNotification = await RNFirebaseNotifications.getInitialNotification();
     */
    @ReactMethod
    fun getInitialNotification(promise: Promise)

    /**
     * Sends a local notification immediately and displays it in the notification tray.
     */
    @ReactMethod
    fun presentLocalNotification(notification: ReadableMap)

    /**
     * Creates a new local notification in the scheduled notification queue.
     */
    @ReactMethod
    fun scheduleLocalNotification(notification: ReadableMap)

    /**
     * Subscribes to a push topic by name. There is no Promise or Callback, so JavaScript gets no
     * word of success or failure.
     */
    @ReactMethod
    fun subscribeToTopic(topic: String)

    /**
     * Reverses subscribeToTopic for the same topic name, and like it reports no outcome to
     * JavaScript.
     */
    @ReactMethod
    fun unsubscribeFromTopic(topic: String)

    /**
     * Gets the currently displayed notifications.
     */
    @ReactMethod
    fun getDeliveredNotifications(callback: Callback)

    /**
     * Gets the currently scheduled notifications.
     */
    @ReactMethod
    fun getScheduledLocalNotifications(callback: Callback)

    /**
     * Removes the specified notifications from Notification Center.
     * @returns void
     */
    @ReactMethod
    fun removeDeliveredNotifications(notifications: ReadableArray)

    /***
     * Removes all delivered notifications
     */
    @ReactMethod
    fun removeAllDeliveredNotifications()

    /**
     * Cancels all scheduled/pending local notifications.
     *
     * @returns void
     */
    @ReactMethod
    fun cancelAllLocalNotifications()

    /**
     * Cancels a scheduled/pending local notification by id.
     * @returns void
     */
    @ReactMethod
    fun cancelLocalNotification(id: String)

    /**
     * Clear notification by tag & id.
     */
    @ReactMethod
    fun clearLocalNotification(tag: String, notificationId: Int)

    /**
     * Sets the app icon badge number to the specified value.
     * Set to 0 to cause no badge to be displayed.
     *
     * @returns void
     */
    @ReactMethod
    fun setApplicationIconBadgeNumber(number: Int)

    /**
     * Invoke app from notification
     *
     * @returns void
     */
    @ReactMethod
    fun invokeApp(initialNotification: ReadableMap)

    /**
     * Creates a notification channel from the fields in the given map. The outcome is reported
     * through the callback, since the bridge method itself returns nothing.
     */
    @ReactMethod
    fun createChannel(channel: ReadableMap, callback: Callback)

    /**
     * Returns if notifications are blocked for the provided channelId
     *
     * @returns bool
     */
    @ReactMethod
    fun channelBlocked(channelId: String, callback: Callback)

    /**
     * Return if channel with provided channelId exists
     *
     * @returns bool
     */
    @ReactMethod
    fun channelExists(channelId: String, callback: Callback)

    /**
     * Deletes the channel of provided channelId
     *
     * @Example
     * RNFirebaseNotifications.deleteChannel(channelId);
     * @method deleteChannel
     * @param {string} channelId
     * @return void
     */
    @ReactMethod
    fun deleteChannel(channelId: String)

    /**
     * Returns the existing notification channels.
     */
    @ReactMethod
    fun getChannels(callback: Callback)
}
