/*
 * Reads the Play install referrer once and uploads it as install analytics. getReferrerData opens
 * the referrer connection and invokes its callback after setup, whatever the response code. The
 * caller then passes the client to sendReferrerData, which parses a referral code and deep link,
 * saves both, closes the connection, launches the upload and clears the pending flag. Coroutine
 * failures go to handler and are only logged.
 */
package biz.pridatra.ui

import android.os.Build
import androidx.lifecycle.ViewModel
import biz.pridatra.data.SharedPrefs
import biz.pridatra.data.model.request.InstallAnalyticsRequest
import biz.pridatra.data.service.InstallAnalyticsService
import biz.pridatra.utils.logger.Logger
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(
    private val installAnalytics: InstallAnalyticsService,
    private val logger: Logger,
) : ViewModel() {
    companion object {
        private const val TAG = "MainViewModel"
    }

    /**
     * Logs exceptions from the scopes launched here instead of crashing; those scopes are not tied
     * to the ViewModel, so clearing it does not cancel them.
     */
    private val handler = CoroutineExceptionHandler { _, exception -> logger.e("$TAG: CoroutineExceptionHandler", "error in coroutine",exception) }

    fun getReferrerData(referrerClient: InstallReferrerClient, callback: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch(handler) {
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // Unlisted codes are not logged, but callback runs for every code, so a
                    // failure to read the referrer lands in sendReferrerData's catch.
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> logger.i("InstallReferrerStateListener", "OK")
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> logger.i("InstallReferrerStateListener", "SERVICE_UNAVAILABLE")
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> logger.i("InstallReferrerStateListener", "FEATURE_NOT_SUPPORTED")
                        InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> logger.i("InstallReferrerStateListener", "DEVELOPER_ERROR")
                        InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR -> logger.i("InstallReferrerStateListener", "PERMISSION_ERROR")
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> logger.i("InstallReferrerStateListener", "SERVICE_DISCONNECTED")
                    }
                    callback()
                }

                override fun onInstallReferrerServiceDisconnected() {
                }
            })
        }
    }

    fun sendReferrerData(referrerClient: InstallReferrerClient, sharedPrefs: SharedPrefs, advertising_id: String, deviceToken: String, closeConnection: () -> Unit) {
        try {
            val response = referrerClient.installReferrer
            val installReferrer = response.installReferrer
            val referrerClickTime = response.referrerClickTimestampSeconds
            val appInstallTime = response.installBeginTimestampSeconds
            val instantExperiencelaunched = response.googlePlayInstantParam

            var referralCode = ""

            // Referrers of six characters or fewer are taken whole, e.g. AB12 gives AB12; longer
            // ones yield a code only from a referrer_code parameter, e.g.
            // utm_source=x&referrer_code=AB12&deep_link=foo gives AB12, otherwise the code stays
            // empty.
            if (installReferrer.length > 6) {
                if (installReferrer.contains("referrer_code", true)) {
                    val s: String = installReferrer.substring(installReferrer.indexOf("referrer_code=", ignoreCase = true) + "referrer_code=".length)
                    val e = s.indexOf("&")
                    if (e >= 0) {
                        referralCode = s.substring(0, e)
                    } else {
                        referralCode = s
                    }
                }
            } else {
                referralCode = installReferrer
            }
            var deepLink = ""
            // Same extraction for deep_link, regardless of length; the example above gives foo,
            // and the value runs to the end when no & follows.
            if (installReferrer.contains("deep_link", true)) {
                var deepLinkRaw: String = installReferrer.substring(installReferrer.indexOf("deep_link=", ignoreCase = true) + "deep_link=".length)
                val e = deepLinkRaw.indexOf("&")
                if (e >= 0) {
                    deepLinkRaw = deepLinkRaw.substring(0, e)
                }
                deepLink = deepLinkRaw
            }


            sharedPrefs.setReferralCode(referralCode)
            sharedPrefs.setDeepLink(deepLink)

            // End connection
            closeConnection()

            // The upload runs asynchronously; a failed request is only logged by handler.
            CoroutineScope(Dispatchers.IO).launch(handler) {
                val requestBody = InstallAnalyticsRequest(
                    referrer_url = installReferrer, click_time = referrerClickTime, app_install_time = appInstallTime, app_launch = instantExperiencelaunched, device_token = deviceToken, referral_code = referralCode, version_name = "28.2.3", device_model = Build.MODEL, advertising_id = advertising_id
                )
                installAnalytics.addAnalytics(requestBody)
            }

            // Cleared right after the launch, before the upload finishes, so the upload is not
            // retried later; if anything above throws, the flag stays set and the next onCreate
            // tries again.
            sharedPrefs.setInstallAnalytic(false)
        } catch (e: Exception) {
            logger.e("$TAG:sendReferrerData", "error while completing referral",e)
            // Closing here too ends the client on the failure path as well.
            closeConnection()
        }
    }
}
