/*
 * Picks the seller or buyer icon, label and deep-link lists from AndroidUtilsReactModule and
 * builds the action notification from them with ActionNotificationBuilder. It then posts the
 * result under AppConstants.ACTION_NOTIFICATION_ID, so each publish replaces the previous action
 * notification.
 */
package biz.pridatra.domain.notification

import android.app.NotificationManager
import android.content.Context

import androidx.core.content.ContextCompat

import biz.pridatra.reactPackages.androidUtils.AndroidUtilsReactModule
import biz.pridatra.utils.constants.AppConstants

class ActionNotificationPublisher {
    fun publish(context: Context, seller: Boolean, dismissable: Boolean,
                timeoutDuration: Long, chatUnreadCount: Int, newProductUploadFlow: Boolean) {
        // May be null, in which case nothing is posted because of the safe call below.
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        val icons = if (seller) AndroidUtilsReactModule.SELLER_ICON_LIST else AndroidUtilsReactModule.BUYER_ICON_LIST
        val labels = if (seller) AndroidUtilsReactModule.SELLER_LABEL_LIST else AndroidUtilsReactModule.BUYER_LABEL_LIST
        // The builder writes into the list it is given, so it gets a copy of the shared one.
        val deepLinks = if (seller) AndroidUtilsReactModule.SELLER_DEEP_LINKS else AndroidUtilsReactModule.BUYER_DEEP_LINKS
        val notification = ActionNotificationBuilder(context)
                .setDismissable(dismissable)
                .setTimeoutDuration(timeoutDuration)
                .setChatUnreadCount(chatUnreadCount)
                .setIconList(icons)
                .setLabelList(labels)
                .setDeepLinks(deepLinks.toMutableList())
                .setNewProductUploadFlow(newProductUploadFlow)
                .build()

        // A fixed ID makes a new publish update the existing notification instead of adding
        // another.
        notificationManager?.notify(AppConstants.ACTION_NOTIFICATION_ID, notification)
    }
}
