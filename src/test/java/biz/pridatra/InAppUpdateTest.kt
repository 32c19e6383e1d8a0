/*
 * Drives the InAppUpdate native module against a fake Play app-update manager, with a MainActivity
 * started before each test. offer makes the fake advertise version 7000000 with a priority and
 * staleness, checkUpdate calls the module and lets the app settle, and resolved reads the map a
 * module method resolves with. The tests cover a flexible update from the confirmation dialog
 * through the RESTART button to a stored completion time, the one- or two-day wait between checks,
 * which priority and staleness start which flow, and how cancelled or failed flows reset the
 * stored time.
 */
package biz.pridatra

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import biz.pridatra.domain.session.SharedPrefStorageHelper
import biz.pridatra.reactPackages.inAppUpdate.InAppUpdateModule
import biz.pridatra.ui.MainActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.google.android.play.core.install.model.ActivityResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import stubs.play.ShadowAppUpdateManagerFactory
import stubs.react.AppHost

@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    private lateinit var activity: MainActivity
    /**
     * A getter, so the fake is fetched from the shadow factory on each use rather than captured
     * once.
     */
    private val play get() = ShadowAppUpdateManagerFactory.fake()
    private val stored by lazy { SharedPrefStorageHelper(AppHost.app) }
    /**
     * Lazy, so the module is looked up on first use inside a test, after start() has built the
     * activity.
     */
    private val module by lazy { AppHost.reactContext().catalystInstance.getNativeModule("InAppUpdate") as InAppUpdateModule }

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle()
    }

    private fun offer(priority: Int, stalenessDays: Int) {
        // The tests read this version code back as the string "7000000" from storage and from
        // checkUpdateAvailableVersion.
        play.setUpdateAvailable(7000000)
        play.setUpdatePriority(priority)
        play.setClientVersionStalenessDays(stalenessDays)
    }

    private fun checkUpdate() {
        module.checkUpdate()
        AppHost.settle()
    }

    private fun resolved(method: (Promise) -> Unit): Map<String, Any?> {
        var value: Any? = null
        // Only resolve is captured and the value is read right after the call, so the method must
        // resolve before returning; otherwise value is null and the cast below throws.
        method(PromiseImpl({ value = it[0] }, null))
        return (value as ReadableMap).toHashMap()
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text matches exactly; null
     * when none is shown yet.
     */
    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun anOfferIsStoredAndItsFlexibleUpdateRunsToInstalled() {
        offer(priority = 3, stalenessDays = 2)
        checkUpdate()

        // Priority 3 with two days of staleness starts the flexible flow, whose first step is the
        // fake's confirmation dialog.
        assertTrue(play.isConfirmationDialogVisible)
        assertEquals(mapOf("updateAvailable" to true), resolved(module::checkUpdateAvailable))
        assertEquals(mapOf("updateAvailableVersion" to "7000000"), resolved(module::checkUpdateAvailableVersion))

        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        AppHost.settle()
        // The RESTART control is looked for only after the download completes and the app settles;
        // clicking it is what lets installCompletes below finish the update.
        val restart = findText(activity.window.decorView, "RESTART")
        assertNotNull(restart)
        restart!!.performClick()
        play.installCompletes()
        AppHost.settle()
        // Finishing the install stores the completion time, so it must lie within the last minute.
        assertTrue(System.currentTimeMillis() - stored.updateLastCompletedAt < 60_000)
        // lastVersionCheckAt reports the same stored millis, as a double because that is the
        // number type the ReadableMap gives back.
        assertEquals(stored.updateLastCompletedAt.toDouble(), resolved(module::lastVersionCheckAt)["lastVersionCheckAt"])
    }

    @Test
    fun theCheckWaitsOneDayWithoutAStoredVersionAndTwoDaysWithOne() {
        // For example hoursAgo(36) is now minus 129,600,000 ms; the 1000L factor makes the product
        // a Long.
        val hoursAgo = { hours: Int -> System.currentTimeMillis() - hours * 60 * 60 * 1000L }
        // 36 hours is past the one-day wait that holds while no version is stored, so this check
        // runs and stores the offered version.
        stored.updateLastCompletedAt = hoursAgo(36)
        offer(priority = 1, stalenessDays = 0)
        checkUpdate()
        assertEquals("7000000", stored.updateAvailableVersion)

        // With a version now stored the wait is two days, so 36 hours is too soon: the check is
        // skipped and the stored flag stays true although Play no longer offers an update.
        play.setUpdateNotAvailable()
        checkUpdate()
        assertTrue("a stored version waits two days", stored.updateAvailable)

        // 60 hours passes the two-day wait, so the check runs, finds no update and clears both
        // stored fields.
        stored.updateLastCompletedAt = hoursAgo(60)
        checkUpdate()
        assertFalse(stored.updateAvailable)
        assertNull(stored.updateAvailableVersion)

        stored.updateLastCompletedAt = hoursAgo(36)
        offer(priority = 1, stalenessDays = 0)
        checkUpdate()
        assertTrue("with the version cleared the wait is one day again", stored.updateAvailable)
    }

    @Test
    fun priorityFiveStartsAnImmediateFlowAndThreeOrFourADayStaleAFlexibleOne() {
        // Each triple is priority, staleness in days and the expected flow: 4 at zero days and 2
        // at three days start nothing, 4 at one day starts the flexible flow, and 5 starts the
        // immediate one.
        for ((priority, staleness, flow) in listOf(Triple(4, 0, null), Triple(2, 3, null), Triple(4, 1, "flexible"), Triple(5, 3, "immediate"))) {
            // -1 is the reset value a failed or cancelled flow leaves, so each round's check is
            // not held back by the wait.
            stored.updateLastCompletedAt = -1
            offer(priority, staleness)
            checkUpdate()
            val started = if (play.isImmediateFlowVisible) "immediate" else if (play.isConfirmationDialogVisible) "flexible" else null
            assertEquals("priority $priority, staleness $staleness", flow, started)
            // Rejecting closes the flow just started, so the next round's visibility flags come
            // only from its own check.
            if (flow != null) play.userRejectsUpdate()
        }
    }

    @Test
    fun aCancelledDownloadQuitsAndACancelledOrFailedFlowResetsTheCheckTime() {
        offer(priority = 3, stalenessDays = 1)
        checkUpdate()
        play.userAcceptsUpdate()
        play.userCancelsDownload()
        // Running the main looper 1.5 s ahead lets the delayed reaction to the cancelled download
        // happen: the quitting toast and the activity finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("The update was cancelled, quitting!!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)

        // A fresh activity, since the first one is already finishing and could not show whether
        // these results finish it.
        val other = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 5 is an arbitrary stored time, so the assertion after shows the result reset it to -1.
        stored.updateLastCompletedAt = 5
        // A failed flow resets the time and shows the error toast but leaves the activity open,
        // while RESULT_CANCELED below also resets it and finishes the activity.
        module.onActivityResult(other, 0, ActivityResult.RESULT_IN_APP_UPDATE_FAILED, null)
        assertEquals(-1, stored.updateLastCompletedAt)
        assertEquals("Unknown Error while updating the app!", ShadowToast.getTextOfLatestToast())
        assertFalse(other.isFinishing)

        stored.updateLastCompletedAt = 5
        module.onActivityResult(other, 0, Activity.RESULT_CANCELED, null)
        assertEquals(-1, stored.updateLastCompletedAt)
        assertTrue(other.isFinishing)
    }
}
