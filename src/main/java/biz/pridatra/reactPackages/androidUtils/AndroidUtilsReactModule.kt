/*
 * Bridges JavaScript calls to Android: scheduling or immediately posting the action notification,
 * checking or cancelling it by AppConstants.ACTION_NOTIFICATION_ID, opening the date settings and
 * listing launcher apps. Scheduling hands work to WorkManager and ActionNotificationPostWorker,
 * while the immediate path calls ActionNotificationPublisher directly. Query results come back
 * through Promise objects.
 */
package biz.pridatra.reactPackages.androidUtils

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import biz.pridatra.R
import biz.pridatra.domain.notification.ActionNotificationPublisher
import biz.pridatra.utils.constants.AppConstants
import biz.pridatra.workers.ActionNotificationPostWorker

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap

import java.util.Date
import java.util.concurrent.TimeUnit

class AndroidUtilsReactModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {

        const val OLD_PRODUCT_UPLOAD_URL = "/product_upload/ProductUploadDetails/false/product"
        const val NEW_PRODUCT_UPLOAD_URL = "/product_upload/ProductUploadFunnel3/false/newProductImage"

        /**
         * Each list has three entries and the same index lines up across them: for a seller, index
         * 1 is chat_blue, "Chats" and "/chat".
         */
        val BUYER_ICON_LIST = listOf(R.drawable.find_products, R.drawable.chat_blue, R.drawable.add_blue)
        val SELLER_ICON_LIST = listOf(R.drawable.blue_house, R.drawable.chat_blue, R.drawable.add_blue)

        val SELLER_LABEL_LIST = listOf("Find\nRequirements", "Chats", "Add Products")
        val BUYER_LABEL_LIST = listOf("Find\nProducts", "Chats", "Add\nRequirements")

        val SELLER_DEEP_LINKS =
            listOf("/home/feed/all_requirements", "/chat", OLD_PRODUCT_UPLOAD_URL)
        val BUYER_DEEP_LINKS = listOf("/home/bazaar", "/chat", "/create_requirement")
    }

    /**
     * Milliseconds from now until the given epoch time; a past time gives a negative value.
     * Example: a time 5,000 ms after now gives 5,000.
     */
    private fun calculateDelayInMs(scheduledTimeMs: Long): Long {
        val currentTimeMs = Date().time
        return scheduledTimeMs - currentTimeMs
    }

    @ReactMethod
    fun createActionNotification(
        isSeller: Boolean,
        chatUnreadCount: Double,
        timeoutDuration: Double,
        dismissable: Boolean,
        scheduledAt: String,
        newProductUploadFlow: Boolean
    ) {
        // These keys and value types form the worker's input; the two numbers stay Double here,
        // unlike the immediate path, which converts them.
        val data: Data = workDataOf(
            "isSeller" to isSeller,
            "chatUnreadCount" to chatUnreadCount,
            "timeoutDuration" to timeoutDuration,
            "dismissable" to dismissable,
            "newProductUploadFlow" to newProductUploadFlow
        )

        // scheduledAt must be epoch milliseconds written as a decimal string; any other text makes
        // toLong throw NumberFormatException.
        val delayInMs = calculateDelayInMs(scheduledAt.toLong());

        Log.d("TAG", "delay is -> $delayInMs ")

        val request = OneTimeWorkRequest.Builder(ActionNotificationPostWorker::class.java)
            .setInputData(data)
            .setInitialDelay(delayInMs, TimeUnit.MILLISECONDS)
            .build()

        // The worker posts the notification later; requests are not unique, so each call schedules
        // another one.
        WorkManager.getInstance(this.reactContext).enqueue(request)
    }

    @ReactMethod
    fun createActionNotificationNow(
        isSeller: Boolean,
        chatUnreadCount: Double,
        timeoutDuration: Double,
        dismissable: Boolean,
        newProductUploadFlow: Boolean
    ) {
        // Publishes at once; timeoutDuration and chatUnreadCount are truncated toward zero, so 2.9
        // becomes 2.
        ActionNotificationPublisher().publish(
            this.reactContext,
            isSeller,
            dismissable,
            timeoutDuration.toLong(),
            chatUnreadCount.toInt(),
            newProductUploadFlow
        )
    }

    @ReactMethod
    fun dateSettings() {
        // NEW_TASK is needed to start an activity from a non-Activity context, and NO_HISTORY
        // keeps the settings screen off the back stack once left.
        val dateSettings = Intent().apply {
            action = Settings.ACTION_DATE_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        // Skips launching when no app handles the action, which avoids ActivityNotFoundException;
        // the call then does nothing.
        if (dateSettings.resolveActivity(this.reactContext.packageManager) != null) {
            this.reactContext.startActivity(dateSettings)
        }
    }

    @ReactMethod
    fun getAllAppsForSuggestions(promise: Promise) {
        try {
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

            // Without a current activity pm is null, and the promise resolves with an empty array
            // rather than rejecting.
            val pm: PackageManager? = this.currentActivity?.packageManager
            val apps: MutableList<ResolveInfo>? = pm?.queryIntentActivities(mainIntent, 0)

            val appList = Arguments.createArray()
            apps?.let {
                // One entry per launcher activity, so a package with two launcher activities
                // appears twice.
                for (app in apps) {
                    val rnApp: WritableMap = Arguments.createMap()
                    rnApp.putString("label", app.loadLabel(this.currentActivity?.packageManager).toString())
                    rnApp.putString("packageName", app.activityInfo.packageName)
                    appList.pushMap(rnApp)
                }
            }
            promise.resolve(appList)
        } catch (e: Exception) {
            // Any failure while querying or loading labels rejects with this code and the
            // exception's message.
            promise.reject("ERROR_FETCHING_APPS", e.localizedMessage)
        }
    }

    @ReactMethod
    fun hideActionNotification() {
        val notificationManager: NotificationManager? = ContextCompat.getSystemService(
            reactContext, NotificationManager::class.java)

        notificationManager?.cancel(AppConstants.ACTION_NOTIFICATION_ID)
    }


    @ReactMethod
    fun isActionNotificationShowing(promise: Promise) {
        val notificationManager: NotificationManager? = ContextCompat.getSystemService(
            reactContext, NotificationManager::class.java)

        // activeNotifications needs API 23; older devices always get true, whether or not the
        // notification is showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            promise.resolve(
                notificationManager?.activeNotifications?.find {
                    it.id == AppConstants.ACTION_NOTIFICATION_ID
                } != null
            )
        } else {
            promise.resolve(true)
        }

    }

    override fun getName(): String {
        // JavaScript reaches these methods as NativeModules.NativeUtils, so renaming this breaks
        // every caller.
        return "NativeUtils"
    }
}
