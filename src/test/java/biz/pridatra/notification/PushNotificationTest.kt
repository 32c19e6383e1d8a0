/*
 * Exercises the push path from the Fcm helpers to three outlets: JS events in JsRecorder,
 * delivered-mark requests seen by ApiServer, and notifications in the live NotificationManager
 * tray. JsRecorder.calls is cleared before each test but ApiServer.served is not, so marks
 * compares only the requests made after it starts. Tokens are also checked in shared preferences.
 * The RNPushNotification module is driven directly for channels, scheduling, delivered lists and
 * topics.
 */
package biz.pridatra.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import biz.pridatra.reactPackages.notification.modules.RNPushConfig
import com.dieam.reactnativepushnotification.modules.RNPushNotification
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer
import stubs.fcm.Fcm
import stubs.fcm.PushLines
import stubs.react.AppHost
import stubs.react.JsRecorder

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    /**
     * A getter, so each read asks NotificationManager again and an assertion sees the tray as it
     * is at that moment.
     */
    private val posted get() = AppHost.app.getSystemService(NotificationManager::class.java).activeNotifications.toList()

    /**
     * The closing quote after the name makes this an exact match, so events("remote") would not
     * pick up remoteNotificationReceived.
     */
    private fun events(name: String) = JsRecorder.calls.filter { it.startsWith("RCTDeviceEventEmitter.emit(\"$name\"") }

    private fun <T> module(name: String) = AppHost.reactContext().catalystInstance.getNativeModule(name) as T

    /** The delivered marks the API stand-in got while [deliver] ran (they go out on the IO dispatcher). */
    private fun marks(expected: Int, deliver: () -> Unit): Set<String> {
        // The count taken before delivery is the cut-off, so requests from setup or earlier tests
        // are dropped.
        val before = ApiServer.served.size
        // A set of "METHOD path" strings, so the order in which the IO requests land does not
        // matter.
        fun marks() = ApiServer.served.drop(before).filter { "mark_delivered" in it.path }.map { "${it.method} ${it.path}" }.toSet()
        deliver()
        AppHost.settle(done = { marks().size >= expected })
        // The second settle has no condition and lets any mark beyond the expected count arrive
        // too, so an extra request appears in the returned set and breaks the equality check.
        AppHost.settle()
        return marks()
    }

    @Before
    fun clearJsCalls() = JsRecorder.calls.clear()

    @Test
    fun pushMessageReachesJsTheDeliveredMarksAndInTheBackgroundTheTray() {
        AppHost.reactContext()
        val marks = marks(2) {
            // additional_data is JSON inside a string. notification_id 5 gives
            // /notifications/5/mark_delivered_at, and because the key is chat, id 9 gives
            // /chat/mark_delivered?ids=9, hence marks(2).
            Fcm.deliverMessage(mapOf("key" to "chat", "additional_data" to """{"notification_id":5,"id":9}"""), mapOf("title" to "Hi", "body" to "New message"))
        }

        assertEquals(setOf("POST /notifications/5/mark_delivered_at", "POST /chat/mark_delivered?ids=9"), marks)
        assertTrue(events("remoteNotificationReceived").single().contains("New message"))
        assertEquals(emptyList<Any>(), posted) // in the foreground JS shows it
        // In the background the body must land in the tray notification as EXTRA_TEXT.
        PushLines.appInForeground(false)
        Fcm.deliverMessage(mapOf("key" to "order"), mapOf("title" to "Hi", "body" to "Order shipped"))
        AppHost.settle()
        assertEquals("Order shipped", posted.single().notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun newTokenIsStoredAndReachesJsAtOnceOrWhenPushConfigCompletes() {
        Fcm.deliverToken("tok-1") // before any React context
        // Without a React context the token is only stored, and no registered event goes out yet.
        AppHost.settle()
        val prefs = AppHost.app.getSharedPreferences("RN_ENCRYPTED_STORAGE_SHARED_PREF", Context.MODE_PRIVATE)
        assertEquals("tok-1", prefs.getString("fcmToken", null))
        assertEquals(emptyList<String>(), events("remoteNotificationsRegistered"))

        // The expected list has tok-1 before tok-2, so completing the push config emits the stored
        // token, and later tokens go out as they arrive.
        module<RNPushConfig>("PushConfig").onConfigComplete()
        Fcm.deliverToken("tok-2")
        AppHost.settle()

        assertEquals(listOf("tok-1", "tok-2").map { """RCTDeviceEventEmitter.emit("remoteNotificationsRegistered", {"deviceToken":"$it"})""" },
            events("remoteNotificationsRegistered"))
    }

    @Test
    fun pushModuleShowsSchedulesListsAndClearsNotificationsAndTopics() {
        val push = module<RNPushNotification>("ReactNativePushNotification")
        val results = mutableListOf<Any?>()
        // Each callback result is appended as JSON, so indices follow call order: createChannel 0,
        // scheduled list 1, delivered list 2, channelExists 3, getChannels 4. checkPermissions
        // appends its raw value as 5.
        val keep = Callback { results += JsRecorder.json(it[0]) }
        push.createChannel(JavaOnlyMap.of("channelId", "orders", "channelName", "Orders"), keep)
        push.presentLocalNotification(JavaOnlyMap.of("id", "7", "channelId", "orders", "title", "Hi", "message", "Now"))
        // fireDate is 300 ms ahead, so nothing for id 8 is posted until PushLines.timePasses(300)
        // below.
        push.scheduleLocalNotification(JavaOnlyMap.of("id", "8", "channelId", "orders", "message", "Later", "fireDate", System.currentTimeMillis() + 300.0))
        push.getScheduledLocalNotifications(keep)
        AppHost.settle()
        assertEquals(listOf(7), posted.map { it.id })

        PushLines.timePasses(300)
        AppHost.settle()
        push.getDeliveredNotifications(keep)
        push.removeDeliveredNotifications(JavaOnlyArray.of("7"))
        push.channelExists("orders", keep)
        push.deleteChannel("orders")
        push.getChannels(keep)
        push.subscribeToTopic("news")
        push.checkPermissions(PromiseImpl({ results += it[0] }, null))
        push.requestPermissions()
        AppHost.settle()

        assertEquals("true", results[0])
        assertTrue(results[1].toString(), """"id":"8"""" in results[1].toString() && """"message":"Later"""" in results[1].toString())
        // The identifiers are sorted so the order of the delivered list does not matter.
        assertEquals(listOf("7", "8"), Regex(""""identifier":"(\d+)"""").findAll(results[2].toString()).map { it.groupValues[1] }.sorted().toList())
        // The last value is a Boolean true, not a JSON string, because the promise adds it raw.
        // After deleteChannel, getChannels no longer lists orders.
        assertEquals(listOf("true", """["local_notification_channel"]""", true), results.drop(3))
        // removeDeliveredNotifications took 7 out of the tray, leaving only the scheduled 8.
        assertEquals(listOf(8), posted.map { it.id })
        assertEquals(setOf("news"), Fcm.topics)
        assertEquals("""RCTDeviceEventEmitter.emit("remoteNotificationsRegistered", {"deviceToken":"${Fcm.token()}"})""", events("remoteNotificationsRegistered").single())
        push.cancelAllLocalNotifications()
        assertEquals(emptyList<Any>(), posted)
    }

    @Test
    fun deliveredMarksNeedAdditionalDataAndChatMarksNeedTheChatKeyAndAnId() {
        AppHost.reactContext()
        // Only the first message earns a mark. A notification mark needs just notification_id,
        // while a chat mark needs key chat and an id, and each of the other four messages lacks
        // one of these or has unparseable data.
        val marks = marks(1) {
            Fcm.deliverMessage(mapOf("additional_data" to """{"notification_id":6}"""))
            Fcm.deliverMessage(mapOf("key" to "order", "additional_data" to """{"id":8}"""))
            Fcm.deliverMessage(mapOf("key" to "chat", "additional_data" to """{"unread_notifications_count":2}"""))
            Fcm.deliverMessage(mapOf("key" to "chat"))
            Fcm.deliverMessage(mapOf("key" to "chat", "additional_data" to "not json"))
        }

        assertEquals(setOf("POST /notifications/6/mark_delivered_at"), marks)
    }
}
