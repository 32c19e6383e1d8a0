/*
 * Holds one install-attribution payload: referrer URL, click and install timestamps, launch flag,
 * device identifiers, referral code and app version.
 */
package biz.pridatra.data.model.request

data class InstallAnalyticsRequest(
    val referrer_url: String,
    val click_time: Long,
    val app_install_time: Long,
    val app_launch: Boolean,
    val device_token: String,
    val referral_code: String,
    val version_name: String,
    val device_model: String,
    val advertising_id: String,
)
