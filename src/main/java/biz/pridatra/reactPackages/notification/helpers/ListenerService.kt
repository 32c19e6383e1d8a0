/*
 * Receives Firebase Cloud Messaging callbacks and passes them on to the React Native side. A
 * refreshed token is saved to shared preferences first. It is then sent to JavaScript as a
 * "remoteNotificationsRegistered" event, right away if a React context is available or later
 * through a listener placed on the application. Incoming messages go to the push-notification
 * library's handler and are then reported as delivered through the injected notification service.
 */
package biz.pridatra.reactPackages.notification.helpers

import android.util.Log
import biz.pridatra.MainApplication
import biz.pridatra.data.SharedPrefs
import biz.pridatra.data.service.NotificationService
import biz.pridatra.utils.notification.notificationMarkDelivered
import biz.pridatra.utils.reactNative.withReactContext
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.dieam.reactnativepushnotification.modules.RNReceivedMessageHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(FirebaseMessagingService::class)
class ListenerService : Hilt_ListenerService() {
    @Inject
    lateinit var notificationService: NotificationService

    @Inject
    lateinit var sharedPrefs: SharedPrefs

    /**
     * Built once per service instance, with the service itself as the context.
     */
    private val handler = RNReceivedMessageHandler(this)

    override fun onNewToken(token: String) {
        // Saved before the coroutine starts, so the token is kept even if a React context never
        // becomes available.
        sharedPrefs.setFCMToken(token)
        CoroutineScope(Dispatchers.Main).launch {
            this@ListenerService.withReactContext(
                {
                    val rnContext = it as ReactApplicationContext
                    handleNewToken(rnContext, token)
                },
                {
                    // React context not ready yet: deliver the token once notification config is available
                    val mainApplication = it.applicationContext as MainApplication
                    // Assigning here replaces any listener already set on the application, so only
                    // the latest pending token is delivered.
                    mainApplication.notificationConfigListener = NotificationConfigListener {
                        handleNewToken(it as ReactApplicationContext, token)
                    }
                })
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.d("TAG", "onMessageReceived: ${message.data["key"]}")
        handler.handleReceivedMessage(message)
        // Runs after the library has handled the message, passing Dispatchers.IO for the delivery
        // report.
        notificationService.notificationMarkDelivered(message, Dispatchers.IO)
    }

    /**
     * Both branches of onNewToken end here: the event map carries a single "deviceToken" entry.
     */
    fun handleNewToken(reactContext: ReactApplicationContext, token: String) {
        val jsIOHelper = JSDelivery(reactContext)
        val params: WritableMap = Arguments.createMap()
        params.putString("deviceToken", token)
        jsIOHelper.sendEvent("remoteNotificationsRegistered", params)
    }

    companion object {
        const val LOG_TAG = "RNPushNotification"
    }
}
