/*
 * Turns the callback-based InstallReferrerClient into a suspend function that returns Play Store
 * install referrer data as a Bundle. Each call builds a fresh client and starts a connection. On
 * OK it reads the referrer, packs four values under the constants below, resumes the caller and
 * closes the connection. The not-supported, unavailable and disconnect outcomes cancel the
 * coroutine instead.
 */
package biz.pridatra.reactPackages.playInstallReferrer

import android.content.Context
import android.os.Bundle
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

object PlayInstallReferral {

    /**
     * Kept at object level so the listener and the cancellation handler both reach the client of
     * the latest call; each call replaces it before connecting.
     */
    private lateinit var referrerClient: InstallReferrerClient

    /**
     * Keys under which the result Bundle stores each value; callers read the Bundle back with
     * these same strings.
     */
    const val REFERRAL_URL = "REFERRAL_URL"
    const val REFERRAL_CLICK_TIME = "REFERRAL_CLICK_TIME"
    const val REFERRAL_APP_INSTALL_TIME = "REFERRAL_APP_INSTALL_TIME"
    const val REFERRAL_INSTANT_EXPERIENCE_LAUNCHED =
        "REFERRAL_INSTANT_EXPERIENCE_LAUNCHED"


    /**
     * Suspends until the referrer service answers, and ctx is used only to build the client.
     */
    suspend fun getInstallReferralDetails(ctx: Context): Bundle =
        suspendCancellableCoroutine { con ->
            // create client
            referrerClient = InstallReferrerClient.newBuilder(ctx).build()
            // set up connection
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                // The details are read over the connection that just reported OK,
                                // so this must happen before endConnection below; any failure here
                                // reaches the caller through resumeWithException.
                                val response = referrerClient.installReferrer
                                val referralUrl = response.installReferrer
                                // The click time and the install begin time are stored as Long
                                // seconds, just as the referrer API reports them.
                                val referralClickTime = response.referrerClickTimestampSeconds
                                val appInstallTime = response.installBeginTimestampSeconds
                                val instantExperienceLaunched = response.googlePlayInstantParam

                                con.resume(
                                    Bundle().apply {
                                        putString(
                                            REFERRAL_URL,
                                            referralUrl
                                        ) // return referral url
                                        putLong(
                                            REFERRAL_CLICK_TIME,
                                            referralClickTime
                                        ) // return last click time
                                        putLong(
                                            REFERRAL_APP_INSTALL_TIME,
                                            appInstallTime
                                        )  // return last install begin time
                                        putBoolean(
                                            REFERRAL_INSTANT_EXPERIENCE_LAUNCHED,
                                            instantExperienceLaunched
                                        )
                                    }
                                )
                                // The connection is closed only after the result has been handed
                                // to the caller, and later calls never reuse it because each
                                // builds its own client.
                                referrerClient.endConnection()
                            } catch (e: Exception) {
                                con.resumeWithException(e)
                            }
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            // Cancelling with a cause ends the wait with that exception attached
                            // and also runs the invokeOnCancellation handler, which closes the
                            // connection.
                            con.cancel(Exception("API not available on the current Play Store app."))
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            con.cancel(Exception("Could Not connect to play install referrer API"))
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    // A disconnect seen while waiting is treated like a failed setup, so the
                    // caller is cancelled rather than left suspended.
                    con.cancel(Exception("Play Service Disconnected! Try to restart the connection on next request"))
                }
            })
            // Runs on any cancellation, whether it comes from the caller's scope or from the
            // cancel calls above, so the connection is released in both cases.
            con.invokeOnCancellation {
                referrerClient.endConnection()
            }
        }
}
