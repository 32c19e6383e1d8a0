/*
 * Builds an Android notification whose custom view holds three tappable slots, each showing an
 * icon and a label and opening a deep link. Callers chain the setters to fill the builder's state,
 * then call build(), which requires deep links and hands the stored lists to setRemoteViews. That
 * loop can rewrite deep-link entries in place from the label and unread count before each slot
 * gets its intent through buildPendingIntent and buildDeepLink. Tapping the body opens
 * MainActivity, and clearing the notification sends a broadcast to
 * NotificationRemoveBroadcastReceiver.
 */
package biz.pridatra.domain.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import biz.pridatra.R
import biz.pridatra.ui.MainActivity
import biz.pridatra.utils.common.applicationName

import kotlin.random.Random

class ActionNotificationBuilder(private val context: Context) {
    private var iconList: List<Int> = ICON_LIST
    private var chatUnreadCount: Int = 0
    private var labelList: List<String> = LABEL_LIST
    /**
     * When false, build() marks the notification ongoing, so the user cannot swipe it away.
     */
    private var dismissable: Boolean = DISMISSABLE
    /**
     * Milliseconds passed to setTimeoutAfter; the default of 10000 removes the notification after
     * ten seconds.
     */
    private var timeoutDuration: Long = TIMEOUT_DURATION
    /**
     * Stays null until setDeepLinks is called, and build() throws in that case; setRemoteViews
     * writes into this list.
     */
    private var deepLinkList: MutableList<String>? = null
    /**
     * Chooses which of two upload paths an "Add Products" slot opens.
     */
    private var newProductUploadFlow: Boolean = false

    /**
     * Uses FLAG_IMMUTABLE from API 23 and FLAG_UPDATE_CURRENT below it, for every PendingIntent
     * this builder creates.
     */
    private val pendingIntentFlags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

    companion object {
        private const val TAG = "ActionNotification.NotificationBuilder"
        val LABEL_LIST = listOf("Find\nProducts", "Chats", "Add\nRequirements")
        val ICON_LIST = listOf(R.drawable.chat_icon_notif, R.drawable.chat_icon_notif, R.drawable.chat_icon_notif)
        const val DISMISSABLE = false
        const val TIMEOUT_DURATION: Long = 10000
    }

    fun setLabelList(labelList: List<String>): ActionNotificationBuilder {
        this.labelList = labelList
        return this
    }

    fun setTimeoutDuration(timeoutDuration: Long): ActionNotificationBuilder {
        this.timeoutDuration = timeoutDuration
        return this
    }

    fun setChatUnreadCount(chatUnreadCount: Int): ActionNotificationBuilder {
        this.chatUnreadCount = chatUnreadCount
        return this
    }

    fun setIconList(iconList: List<Int>): ActionNotificationBuilder {
        this.iconList = iconList
        return this
    }

    fun setDismissable(dismissable: Boolean): ActionNotificationBuilder {
        this.dismissable = dismissable
        return this
    }

    fun setNewProductUploadFlow(newProductUploadFlow: Boolean): ActionNotificationBuilder {
        this.newProductUploadFlow = newProductUploadFlow
        return this
    }

    /**
     * The list is kept by reference and changed during build(), so callers should pass a list they
     * do not share.
     */
    fun setDeepLinks(urlList: MutableList<String>): ActionNotificationBuilder {
        this.deepLinkList = urlList
        return this
    }

    private fun buildPendingIntent(deepLink: String, label: String): PendingIntent {
        val buildDeepLink = buildDeepLink(deepLink, label)
        val intent: Intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(buildDeepLink) }
        // A random request code gives each slot its own PendingIntent request, separate from the
        // others built in the same pass.
        return PendingIntent.getActivity(context, Random.nextInt(), intent, pendingIntentFlags)
    }

    private fun buildDeepLink(deepLink: String, label: String): String {
        // Example: scheme +
        // "://pridatra.biz/chat/all/unread?source=actions_notification&eventName=UnreadTab". A label
        // with no mapping gives the text "null" as eventName.
        return context.getString(R.string.deep_link_scheme) + "://pridatra.biz" + deepLink + "?source=actions_notification&eventName=" + getEventNameFromLabel(label)
    }

    /**
     * "Add Products" and "Add\nRequirements" must match exactly, including the newline, while
     * "Chats" matches in any case.
     */
    private fun getEventNameFromLabel(label: String): String? {
        return when {
            label == "Add Products" -> "button_Add Products"
            label == "Add\nRequirements" -> "button_AddRequirements"
            label.equals("Chats", ignoreCase = true) -> "UnreadTab"
            else -> null
        }
    }

    /**
     * labelList, iconList and deepLinkList must each hold at least three entries, one for each
     * layout slot, or indexing throws.
     */
    private fun setRemoteViews(chatUnreadCount: Int, expandedRemoteViews: RemoteViews, iconList: List<Int>, labelList: List<String>, deepLinkList: MutableList<String>) {
        val imageList = listOf(R.id.image_1, R.id.image_2, R.id.image_3)
        val textList = listOf(R.id.text_1, R.id.text_2, R.id.text_3)
        val containerList = listOf(R.id.container_1, R.id.container_2, R.id.container_3)

        for (i in textList.indices) {
            val imageView: Int = imageList[i]
            val textView: Int = textList[i]
            val container: Int = containerList[i]
            var label: String = labelList[i]
            // Example: with chatUnreadCount 3 the slot shows "Chats (3)" and opens
            // "/chat/all/unread"; with 0 the label and the given deep link stay unchanged.
            if (label == "Chats" && chatUnreadCount > 0) {
                label = "$label ($chatUnreadCount)"
                deepLinkList[i] = "/chat/all/unread"
            }
            // The deep link is replaced whatever was passed in; the default LABEL_LIST has no "Add
            // Products" entry, so this applies only to caller-supplied labels.
            if (label == "Add Products") {
                deepLinkList[i] = if (newProductUploadFlow) "/product_upload/ProductUploadFunnel3/false/newProductImage" else "/product_upload/ProductUploadDetails/false/product"
            }
            expandedRemoteViews.setTextViewText(textView, label)
            expandedRemoteViews.setImageViewResource(imageView, iconList[i])
            // The event name comes from the plain label: "Chats (3)" would give eventName=null.
            expandedRemoteViews.setOnClickPendingIntent(container, buildPendingIntent(deepLinkList[i], labelList[i]))
        }
    }

    /**
     * Each call rebuilds the view and all intents from the current state and rewrites deep-link
     * entries again.
     */
    fun build(): Notification {
        val intent: Intent = Intent(context, MainActivity::class.java)
        // Request code 0 with the fixed flags means repeated builds refer to the same
        // PendingIntent for opening MainActivity.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, pendingIntentFlags)
        val expandedRemoteViews: RemoteViews = RemoteViews(context.packageName, R.layout.layout_custom_actions_notification)

        if (deepLinkList == null) {
            throw IllegalArgumentException("Deep Links must not be null")
        }
        val removeIntent = Intent(context, NotificationRemoveBroadcastReceiver::class.java)
        // Fires the receiver's broadcast when the notification is cleared.
        val removePendingIntent: PendingIntent = PendingIntent.getBroadcast(context, Random.nextInt(), removeIntent, pendingIntentFlags)

        setRemoteViews(chatUnreadCount, expandedRemoteViews, iconList, labelList, deepLinkList!!)

        // Uses the same channel id as NotificationWrapper, and the custom view replaces the
        // standard content area inside the decorated style.
        return NotificationCompat.Builder(context, "local_notification_channel")
                .setSmallIcon(R.drawable.anar_firebase_logo)
                .setContentTitle(context.applicationName)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setShowWhen(true)
                .setAutoCancel(false)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setDeleteIntent(removePendingIntent)
                .setTimeoutAfter(timeoutDuration)
                .setAutoCancel(false)
                .setOngoing(!dismissable)
                .setContentIntent(pendingIntent)
                .setCustomContentView(expandedRemoteViews).build()
    }

}
