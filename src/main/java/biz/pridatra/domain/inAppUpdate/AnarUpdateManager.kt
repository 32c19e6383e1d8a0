/*
 * Wraps the Play Core in-app update client to decide when to check for updates, and when to start,
 * resume and finish them, keeping results in StorageHelper. checkForUpdate limits how often checks
 * run using updateLastCompletedAt. It records the version on offer and picks an immediate or
 * flexible flow from priority and staleness. checkInstallStatus and onActivityResult handle the
 * later stages. Callers relay flexible download progress through registerListener and
 * removeListener, then call completeUpdate to install.
 */
package biz.pridatra.domain.inAppUpdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import android.widget.Toast
import biz.pridatra.domain.session.StorageHelper
import biz.pridatra.utils.logger.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class AnarUpdateManager(
    private val context: Context,
    private val storageHelper: StorageHelper,
    private val logger: Logger,
) {

    /**
     * One client built from the context serves every check, flow start and listener registration
     * in this class.
     */
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    companion object{
        // Passed with each flow start here; onActivityResult ignores results that carry any other
        // request code.
        private const val UPDATE_REQUEST_CODE = 0
    }

    private fun handleResultOK() {
        Log.d("InAppUpdateModule", "handleResultOK: ")
    }

    /**
     * Setting updateLastCompletedAt to -1 lets the next checkForUpdate pass its time limit, since
     * now minus -1 exceeds any one- or two-day window; the activity is then closed.
     */
    private fun handleUpdateCancelled(activity: Activity) {
        storageHelper.updateLastCompletedAt = -1
        Toast.makeText(activity, "App Update was cancelled, closing the app!", Toast.LENGTH_SHORT)
            .show()
        activity.finish()
    }

    /**
     * Same reset as a cancel, so the next launch checks again, but the activity stays open.
     */
    private fun handleUpdateFailed(activity: Activity) {
        storageHelper.updateLastCompletedAt = -1
        Toast.makeText(activity, "Unknown Error while updating the app!", Toast.LENGTH_SHORT).show()
    }

    /**
     * Staleness is null when the device has not yet learned of the update; mapping it to -1 fails
     * the one-day test. Example: priority 3, two days stale and flexible allowed gives true.
     */
    private fun shouldDownloadFlexibleUpdate(appUpdateInfo: AppUpdateInfo) =
        (appUpdateInfo.clientVersionStalenessDays() ?: -1) >= 1
                && appUpdateInfo.updatePriority() >= 3
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

    /**
     * There is no staleness test here: priority 5 or more is enough when the immediate type is
     * allowed.
     */
    private fun shouldDownloadImmediateUpdate(appUpdateInfo: AppUpdateInfo) =
        appUpdateInfo.updatePriority() >= 5
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

    private fun startUpdateFlow(
        updateManager: AppUpdateManager,
        info: AppUpdateInfo,
        activity: Activity,
        appUpdateType: Int
    ) {
        try {
            updateManager.startUpdateFlowForResult(
                info,
                appUpdateType,
                activity,
                UPDATE_REQUEST_CODE
            )
        } catch (e: IntentSender.SendIntentException) {
            // The exception is only logged, so the caller's updateStarted callback has already run
            // even though no flow appears.
            logger.e("InAppUpdateModule", "error starting update flow", e)
        }
    }

    fun checkForUpdate(activity: Activity, updateStarted: () -> Unit) {
        // reset update available version
        val updateVersion = storageHelper.updateAvailableVersion?.toInt()
        // A stored version at or below this code is dropped, which also shortens the check
        // interval below to one day.
        if (updateVersion != null && updateVersion <= 6194537) {
            storageHelper.updateAvailableVersion = null
        }

        // check for update after every 1-2 days
        val duration = if (storageHelper.updateAvailableVersion == null) 1 else 2
        // Example: a last completion 30 hours ago passes when no version is stored (24-hour
        // window) but returns early when one is stored (48-hour window). The largest product,
        // 172,800,000, fits in an Int.
        if (System.currentTimeMillis() - storageHelper.updateLastCompletedAt < duration * 24 * 60 * 60 * 1000) {
            return
        }

        // The query is asynchronous, so this method returns before the listener runs; no failure
        // listener is attached, so a failed query changes nothing.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                logger.i(
                    "InAppUpdateModule",
                    "Update is available for package  ${appUpdateInfo.packageName()}, clientVersionStalenessDays -> ${appUpdateInfo.clientVersionStalenessDays()}, availableVersionCode ${appUpdateInfo.availableVersionCode()},  Priority -> ${appUpdateInfo.updatePriority()}"
                )

                // store the available update
                storageHelper.updateAvailable = true
                storageHelper.updateAvailableVersion = appUpdateInfo.availableVersionCode().toString()

                // Priority 5 or more with immediate allowed starts an immediate flow. Otherwise
                // priority 3 or more, at least one day stale and flexible-allowed, starts a
                // flexible flow.
                if (shouldDownloadImmediateUpdate(appUpdateInfo)) {
                    // The immediate test runs first, so an update meeting both rules takes the
                    // immediate flow; updateStarted runs before the flow is requested.
                    updateStarted()
                    startUpdateFlow(appUpdateManager, appUpdateInfo, activity, AppUpdateType.IMMEDIATE)
                } else if (shouldDownloadFlexibleUpdate(appUpdateInfo)) {
                    updateStarted()
                    startUpdateFlow(appUpdateManager, appUpdateInfo, activity, AppUpdateType.FLEXIBLE)
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                // Other availability states, such as an update already in progress, leave the
                // stored values untouched.
                storageHelper.updateAvailable = false
                storageHelper.updateAvailableVersion = null
            }
        }
    }

    fun checkInstallStatus(
        activity: Activity,
        downloaded: () -> Unit,
        installed: () -> Unit
    ) {
        // The three tests are independent, so one response can fire a callback and also restart a
        // flow.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                downloaded()
            }
            if (appUpdateInfo.installStatus() == InstallStatus.INSTALLED) {
                installed()
            }
            // An update the app started earlier that is still running is resumed as an immediate
            // flow, with the same request code so onActivityResult handles its result.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        UPDATE_REQUEST_CODE
                    )
                } catch (e: Exception) {
                    logger.e("InAppUpdateModule", "error resuming update flow", e)
                }
            }
        }
    }

    fun completeUpdate() {
        // Installs a flexible update that has finished downloading, which restarts the app; the
        // downloaded callback from checkInstallStatus is the cue to call it.
        appUpdateManager.completeUpdate()
    }

    fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Results from other requests are left to the caller.
        if (requestCode != UPDATE_REQUEST_CODE) return
        val resultStatus =
            when (resultCode) {
                Activity.RESULT_OK -> "RESULT_OK"
                Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> "RESULT_IN_APP_UPDATE_FAILED"
                else -> "UNKNOWN"
            }
        // Every non-OK code, unknown ones included, is logged with its label; unknown codes then
        // match nothing in the when below.
        if (resultCode != Activity.RESULT_OK) {
            logger.e("InAppUpdateModule", "Update flow failed! Result code: $resultStatus", null)

        }
        when (resultCode) {
            Activity.RESULT_OK -> handleResultOK()
            Activity.RESULT_CANCELED -> handleUpdateCancelled(activity)
            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> handleUpdateFailed(activity)
        }
    }

    /**
     * The listener receives download and install state changes; pass the same instance to
     * removeListener to stop them.
     */
    fun registerListener(listener: InstallStateUpdatedListener) {
        appUpdateManager.registerListener(listener)
    }

    fun removeListener(listener: InstallStateUpdatedListener) {
        appUpdateManager.unregisterListener(listener)
    }
}
