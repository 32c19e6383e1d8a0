package stubs.fcm

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.events.Subscriber
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Stand-in for Firebase Cloud Messaging under Robolectric (no Google Play services, no Firebase
 * backend): the default FirebaseApp is set up with the options a google-services.json would give,
 * as FirebaseInitProvider does at process start (here at the first call that needs it); the token
 * is made once per install and kept in the app's data until deleted; topic subscriptions are
 * recorded. Messages and new tokens reach the app's FirebaseMessagingService (the one the manifest
 * declares for com.google.firebase.MESSAGING_EVENT, created by Robolectric, so Hilt injects it)
 * through onMessageReceived and onNewToken, as FCM delivers them.
 */
object Fcm {
    private const val SENDER_ID = "100000000000"
    private val options = FirebaseOptions.Builder()
        .setApplicationId("1:$SENDER_ID:android:0000000000000000")
        .setApiKey("stand-in-api-key")
        .setProjectId("pridatra-stand-in")
        .setGcmSenderId(SENDER_ID)
        .build()
    private val messageIds = AtomicInteger()
    private var messaging: FirebaseMessaging? = null

    /** Subscribed topics, in order. */
    val topics = linkedSetOf<String>()

    /** What the app asked of FCM (topic calls), for the console to print. */
    val calls = CopyOnWriteArrayList<String>()

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val store get() = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)

    /** The default FirebaseApp of this app, set up on first use. */
    @Synchronized
    fun firebaseApp(): FirebaseApp {
        FirebaseApp.getApps(app).firstOrNull { it.applicationContext === app }?.let { return it }
        FirebaseApp.clearInstancesForTest() // an earlier test's app
        messaging = null
        return FirebaseApp.initializeApp(app, options)
    }

    /** FirebaseMessaging.getInstance(): the default app's instance (made without its backend, see the shadow). */
    @Synchronized
    fun messaging(): FirebaseMessaging {
        firebaseApp()
        return messaging ?: FirebaseMessaging::class.java.getDeclaredConstructor(
            FirebaseApp::class.java, FirebaseInstanceIdInternal::class.java, Provider::class.java, Subscriber::class.java,
            Class.forName("com.google.firebase.messaging.Metadata"), Class.forName("com.google.firebase.messaging.GmsRpc"),
            Executor::class.java, Executor::class.java, Executor::class.java,
        ).apply { isAccessible = true }.newInstance(firebaseApp(), null, null, null, null, null, null, null, null).also { messaging = it }
    }

    /** The install's token, made on first request. */
    @Synchronized
    fun token(): String = store.getString("token", null) ?: newToken()

    @Synchronized
    fun deleteToken() {
        store.edit().remove("token").commit()
    }

    fun subscribe(topic: String) {
        topics += topic
        calls += "subscribed to $topic, topics $topics"
    }

    fun unsubscribe(topic: String) {
        topics -= topic
        calls += "unsubscribed from $topic, topics $topics"
    }

    /** FCM gives the install a new token (the given one, or a made one) and tells the service. */
    fun deliverToken(token: String? = null) {
        val made = newToken(token)
        withService { it.onNewToken(made) }
    }

    /**
     * FCM delivers a message: [data] is its data map, [notification] its notification part (title,
     * body, ...), as the FCM intent carries them (gcm.notification.* keys).
     */
    fun deliverMessage(data: Map<String, String>, notification: Map<String, String>? = null) {
        val bundle = Bundle().apply {
            putString("from", SENDER_ID)
            putString("google.message_id", "0:${messageIds.incrementAndGet()}%stand-in")
            data.forEach { (key, value) -> putString(key, value) }
            if (notification != null) {
                putString("gcm.n.e", "1")
                notification.forEach { (key, value) -> putString("gcm.notification.$key", value) }
            }
        }
        withService { it.onMessageReceived(RemoteMessage(bundle)) }
    }

    @Synchronized
    private fun newToken(token: String? = null): String {
        val made = token ?: "${UUID.randomUUID().toString().take(11)}:APA91b-stand-in-${UUID.randomUUID()}"
        store.edit().putString("token", made).commit()
        return made
    }

    /** The system starts the app's messaging service for the call, then stops it. */
    private fun withService(call: (FirebaseMessagingService) -> Unit) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val name = app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: error("no MESSAGING_EVENT service in the manifest")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
        call(controller.get() as FirebaseMessagingService)
        controller.destroy()
    }
}
