/*
 * Drives the NativeUtils module's action notification, found by id 123123, and its neighbouring
 * helpers. slots inflates a notification's custom view and clicks each of its three containers,
 * reading the label and the link the click opens, so notifications are compared by what a user
 * would see and reach. The tests cover posting at once, scheduling through a WorkManager job
 * tagged with the worker's class name, hiding and the deletion log, slots by role, unread count
 * and upload flow, the scheduled delay, date settings and the launcher app list, and upload titles
 * by stored language.
 */
package biz.pridatra.notification

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import biz.pridatra.R
import biz.pridatra.domain.notification.AppNotifications
import biz.pridatra.domain.notification.NotificationWrapper
import biz.pridatra.reactPackages.androidUtils.AndroidUtilsReactModule
import biz.pridatra.ui.MainActivity
import biz.pridatra.workers.ActionNotificationPostWorker
import com.facebook.react.bridge.PromiseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.fcm.PushLines
import stubs.react.AppHost
import stubs.react.JsRecorder

@RunWith(RobolectricTestRunner::class)
class ActionNotificationTest {
    private val app get() = AppHost.app
    private val utils by lazy { AppHost.reactContext().catalystInstance.getNativeModule("NativeUtils") as AndroidUtilsReactModule }
    /**
     * Null when no active notification has id 123123; singleOrNull also gives null if several had
     * it.
     */
    private val actionNotification get() =
        app.getSystemService(NotificationManager::class.java).activeNotifications.singleOrNull { it.id == 123123 }?.notification

    /**
     * The promise is read right after the call, so null means it was not resolved before
     * returning.
     */
    private fun showing(): Any? {
        var showing: Any? = null
        utils.isActionNotificationShowing(PromiseImpl({ showing = it[0] }, null))
        return showing
    }

    /** Each slot of the custom layout: its label, and the link a click on it opens. */
    private fun slots(notification: Notification): List<String> {
        // RemoteViews.apply inflates the layout into real views, so clicks fire their pending
        // intents and the started activity can be read.
        val view = notification.contentView.apply(app, FrameLayout(app))
        return listOf(R.id.container_1 to R.id.text_1, R.id.container_2 to R.id.text_2, R.id.container_3 to R.id.text_3).map { (container, text) ->
            view.findViewById<View>(container).performClick()
            "${view.findViewById<TextView>(text).text} -> ${shadowOf(app).nextStartedActivity?.dataString}"
        }
    }

    /**
     * Lists every job with the worker's tag, enqueued or finished, since earlier requests stay
     * listed.
     */
    private fun actionWork() = WorkManager.getInstance(app).getWorkInfosByTag(ActionNotificationPostWorker::class.java.name).get()

    @Test
    fun actionNotificationIsPostedScheduledHiddenAndReported() {
        utils.hideActionNotification() // none showing: nothing happens
        assertEquals(false, showing())

        // The 30000.0 argument ends up as the notification's 30000 ms timeoutAfter, and with the
        // fourth flag false it is an ongoing event.
        utils.createActionNotificationNow(false, 0.0, 30000.0, false, false)
        val notification = actionNotification!!
        assertEquals(true, showing())
        assertEquals("Pridatra", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(30000, notification.timeoutAfter)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // The first slot's link must resolve to MainActivity through the app's manifest.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(slots(notification)[0].substringAfter(" -> ")))
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // Sends the delete intent as a dismissal would; the app then logs under the tag TAG.
        notification.deleteIntent.send()
        AppHost.settle()
        assertTrue(ShadowLog.getLogsForTag("TAG").any { it.msg.endsWith("Notification removed") })
        utils.hideActionNotification()
        assertEquals(false, showing())

        // A time 300 ms ahead schedules work instead of posting, so nothing shows until the worker
        // runs.
        utils.createActionNotification(false, 0.0, 30000.0, false, (System.currentTimeMillis() + 300).toString(), false)
        assertEquals(WorkInfo.State.ENQUEUED, actionWork().single().state)
        assertNull(actionNotification)
        PushLines.timePasses(300)
        AppHost.settle(done = { actionWork().single().state.isFinished })
        assertEquals(WorkInfo.State.SUCCEEDED, actionWork().single().state)
        // The worker-posted notification shows the same slots as the one posted directly with the
        // same arguments.
        assertEquals(slots(notification), slots(actionNotification!!))
    }

    @Test
    fun dateSettingsStartWhenTheyResolveAndLauncherAppsNeedAnActivity() {
        val apps = mutableListOf<String>()
        // Before a settings app exists and a host activity is resumed, dateSettings starts nothing
        // and the app list resolves as an empty JSON array.
        utils.dateSettings()
        utils.getAllAppsForSuggestions(PromiseImpl({ apps += JsRecorder.json(it[0]) }, null))
        assertNull(shadowOf(app).nextStartedActivity)

        PushLines.installSettingsApp()
        AppHost.manager.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) // as ReactActivity does
        utils.dateSettings()
        utils.getAllAppsForSuggestions(PromiseImpl({ apps += JsRecorder.json(it[0]) }, null))

        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // Afterwards the list holds the app itself and the settings app, each with label and
        // package name.
        assertEquals(listOf("[]", """[{"label":"Pridatra","packageName":"biz.pridatra"},{"label":"Settings","packageName":"com.android.settings"}]"""),
            apps)
    }

    @Test
    fun slotsFollowTheRoleTheUnreadCountAndTheUploadFlow() {
        val scheme = "pridatra://pridatra.biz"
        val source = "source=actions_notification&eventName"
        // Across these calls the first flag switches Find Requirements and Add Products against
        // Find Products and Add Requirements, a non-zero count shows as Chats (3), the fourth flag
        // true leaves the notification dismissable, and the last flag picks the
        // ProductUploadFunnel3 link.
        utils.createActionNotificationNow(true, 3.0, 30000.0, true, false)
        val seller = actionNotification!!
        utils.createActionNotificationNow(true, 0.0, 30000.0, true, true)
        val sellerNewFlow = actionNotification!!
        utils.createActionNotificationNow(false, 0.0, 30000.0, true, false)

        assertEquals(listOf("Find\nRequirements -> $scheme/home/feed/all_requirements?$source=null",
            "Chats (3) -> $scheme/chat/all/unread?$source=UnreadTab",
            "Add Products -> $scheme/product_upload/ProductUploadDetails/false/product?$source=button_Add Products"), slots(seller))
        assertEquals(listOf("Chats -> $scheme/chat?$source=UnreadTab",
            "Add Products -> $scheme/product_upload/ProductUploadFunnel3/false/newProductImage?$source=button_Add Products"), slots(sellerNewFlow).drop(1))
        assertEquals(listOf("Find\nProducts -> $scheme/home/bazaar?$source=null", "Chats -> $scheme/chat?$source=UnreadTab",
            "Add\nRequirements -> $scheme/create_requirement?$source=button_AddRequirements"), slots(actionNotification!!))
        assertEquals(0, seller.flags and Notification.FLAG_ONGOING_EVENT) // dismissable
    }

    @Test
    fun scheduledDelayIsTheTimeLeftAndAPastTimePostsAtOnce() {
        utils.createActionNotification(true, 0.0, 30000.0, true, (System.currentTimeMillis() + 60_000).toString(), false)
        AppHost.settle()
        // The delay is the scheduled time minus now: 60 s less the few milliseconds spent before
        // enqueueing, hence the 59,000 to 60,000 range.
        assertTrue(actionWork().single().initialDelayMillis in 59_000..60_000)

        // A time long past gives work that runs at once, while the first job is still waiting, so
        // the sorted states are one ENQUEUED and one SUCCEEDED.
        utils.createActionNotification(true, 0.0, 30000.0, true, "1700000000000", false)
        AppHost.settle(done = { actionWork().any { it.state.isFinished } })
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED), actionWork().map { it.state }.sorted())
        assertTrue(actionNotification != null)
    }

    @Test
    fun uploadNotificationTextFollowsTheStoredLanguage() {
        val prefs = app.getSharedPreferences("RN_ENCRYPTED_STORAGE_SHARED_PREF", Context.MODE_PRIVATE)
        // hi gives the Hindi title, hi-en the short English one, and both en-US and the
        // unsupported fr fall back to Uploading Video.
        val titles = listOf("hi", "hi-en", "en-US", "fr").map { language ->
            prefs.edit().putString("language", language).commit()
            NotificationWrapper(app).getNotification(AppNotifications.VIDEO_UPLOAD_PROGRESS).build().extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        }
        assertEquals(listOf("वीडियो अपलोड", "Video upload", "Uploading Video", "Uploading Video"), titles)
    }
}
