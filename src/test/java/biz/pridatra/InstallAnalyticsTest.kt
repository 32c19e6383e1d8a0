/*
 * Tests the first-start install analytics: with the "installAnalytic" flag set, starting
 * MainActivity reads the Play install referrer, stores the referral code and deep link in the
 * shared preferences, posts a JSON body to /api/v1/install-analytics on the stub API server and
 * clears the flag. firstStart sets the flag, starts the activity and returns the posted body, or
 * null when no post was made. Without the referrer service nothing is stored or sent and the flag
 * stays set.
 */
package biz.pridatra

import android.content.Context
import biz.pridatra.ui.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer
import stubs.gms.GooglePlayServices
import stubs.play.PlayReferrer
import stubs.react.AppHost

@RunWith(RobolectricTestRunner::class)
class InstallAnalyticsTest {
    private val prefs get() = AppHost.app.getSharedPreferences("RN_ENCRYPTED_STORAGE_SHARED_PREF", Context.MODE_PRIVATE)

    /** Starts MainActivity with the flag set and answers the install-analytics body it sent, if any. */
    private fun firstStart(): JSONObject? {
        // The flag marks this as a first start; clearing the served requests keeps an earlier
        // start's post from being read as this one's.
        prefs.edit().putBoolean("installAnalytic", true).commit()
        ApiServer.served.clear()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The wait ends once the flag is cleared and the post has been seen.
        AppHost.settle(done = { !prefs.getBoolean("installAnalytic", true) && sent() != null })
        return sent()
    }

    /**
     * Takes the latest request to the install-analytics path and parses its body; null if none was
     * served.
     */
    private fun sent() = ApiServer.served.lastOrNull { it.path == "/api/v1/install-analytics" }?.let { JSONObject(it.body) }

    @Test
    fun firstStartStoresReferralAndSendsInstallAnalytics() {
        PlayReferrer.set("utm_source=share&referrer_code=AB12&deep_link=app%3A%2F%2Fpost%2F7", 1700000000, 1700000100)
        GooglePlayServices.install()

        val body = firstStart()!!

        assertEquals("AB12", prefs.getString("referralCode", null))
        // The deep link is stored still percent-encoded, exactly as it appears in the referrer.
        assertEquals("app%3A%2F%2Fpost%2F7", prefs.getString("deepLink", null))
        assertFalse(prefs.getBoolean("installAnalytic", true))
        assertEquals("utm_source=share&referrer_code=AB12&deep_link=app%3A%2F%2Fpost%2F7", body.getString("referrer_url"))
        assertEquals(1700000000L, body.getLong("click_time"))
        assertEquals(1700000100L, body.getLong("app_install_time"))
        assertEquals(false, body.getBoolean("app_launch"))
        assertEquals("AB12", body.getString("referral_code"))
        assertEquals("28.2.3", body.getString("version_name"))
        assertEquals(GooglePlayServices.advertisingId, body.getString("advertising_id"))
    }

    @Test
    fun withoutTheReferrerServiceTheFlagStaysSet() {
        // A null body means no install-analytics request was made.
        assertEquals(null, firstStart())
        assertTrue(prefs.getBoolean("installAnalytic", false))
        assertFalse(prefs.contains("referralCode"))
    }

    @Test
    fun referrerParsingRules() {
        // referrer -> stored referral code, deep link
        val cases = listOf(
            "referrer_code=XY99" to ("XY99" to ""),
            "deep_link=shop&referrer_code=Q1&x=2" to ("Q1" to "shop"),
            "utm_source=google&deep_link=app" to ("" to "app"),
            "AB12" to ("AB12" to ""),
            "" to ("" to ""),
        )
        // Each case starts over with the flag set: a referrer without referrer_code gives an empty
        // code, a bare value with no key is taken whole as the code, a missing deep_link gives an
        // empty string rather than null, and an empty referrer gives two empty strings.
        for ((referrer, expected) in cases) {
            PlayReferrer.set(referrer, 1, 2)
            val body = firstStart()
            assertEquals(referrer, expected.first, prefs.getString("referralCode", null))
            assertEquals(referrer, expected.second, prefs.getString("deepLink", null))
            // The posted referral_code must match the stored one; body? turns a missing post into
            // null, which then fails with the referrer as the message.
            assertEquals(referrer, expected.first, body?.getString("referral_code"))
        }
    }
}
