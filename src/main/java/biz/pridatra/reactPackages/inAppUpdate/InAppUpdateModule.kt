/*
 * Bridges Play Core in-app updates to JavaScript and keeps update facts in StorageHelper.
 * checkUpdate hands AnarUpdateManager a callback that registers the install-state listener. On
 * download the listener shows a restart snackbar. On cancel it shows a toast and closes the
 * current activity. On install it records the time and unregisters itself. Each host resume
 * rechecks the install status with the same download and completion outcomes, activity results go
 * to the manager, and host destruction unregisters the listener. The three promise methods only
 * read stored values.
 */
package biz.pridatra.reactPackages.inAppUpdate

import com.google.android.play.core.install.InstallStateUpdatedListener

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.Toast

import biz.pridatra.domain.inAppUpdate.AnarUpdateManager
import biz.pridatra.domain.session.StorageHelper
import biz.pridatra.utils.logger.Logger

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.model.InstallStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InAppUpdateModule(
    val reactContext: ReactApplicationContext,
    private val storageHelper: StorageHelper,
    private val logger: Logger
) :
    ReactContextBaseJavaModule(reactContext), LifecycleEventListener , ActivityEventListener {
    /**
     * Given the same StorageHelper object as this module, so both work on one store.
     */
    private val updateManager = AnarUpdateManager(reactContext, storageHelper, logger)

    /**
     * One listener object, so the same reference can be registered in checkUpdate and removed on
     * install or host destroy; statuses other than these three are ignored.
     */
    private val listener: InstallStateUpdatedListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                popupSnackbarForCompleteUpdate()
            }
            InstallStatus.CANCELED -> {
                // Runs on the main dispatcher because showing a Toast and finishing an Activity
                // must happen on the UI thread.
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(reactContext, "The update was cancelled, quitting!!", Toast.LENGTH_SHORT).show();
                    // Waits 1.5 seconds so the toast can be read first; the activity is fetched
                    // after the delay, and if none is current then nothing is finished.
                    delay(1500)
                    val activity = reactContext.currentActivity
                    if(activity != null){
                        activity.finish()
                    }
                }

            }
            InstallStatus.INSTALLED -> {
                // Epoch milliseconds; lastVersionCheckAt hands this value back to JavaScript.
                storageHelper.updateLastCompletedAt = System.currentTimeMillis()
                removeListener()
            }
        }
    }

    init{
        // Registered at construction so onHostResume, onHostDestroy and onActivityResult below
        // receive host and activity callbacks.
        reactContext.addLifecycleEventListener(this)
        reactContext.addActivityEventListener(this)
    }

    // Displays the snackbar notification and call to action.
    private fun popupSnackbarForCompleteUpdate() {
        // With no current activity there is no content view to attach to, so no snackbar appears.
        val activity = reactContext.currentActivity
        if(activity != null){
            val snackbar = Snackbar.make(
                activity.findViewById(android.R.id.content),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )
            // The indefinite snackbar stays up until dismissed or until this action asks the
            // manager to complete the update.
            snackbar.setAction("RESTART") {
                updateManager.completeUpdate()
            }
            snackbar.setActionTextColor(Color.parseColor("#368de7"))
            snackbar.show()
        }
    }


    private fun removeListener() {
        updateManager.removeListener(listener)
    }

    /**
     * These take no action; they exist so a JavaScript event emitter can call them on this module.
     */
    @ReactMethod
    fun addListener(eventName: String) {

    }

    @ReactMethod
    fun removeListeners(count: Int) {

    }


    /**
     * Send event to react native
     */
    private fun sendEvent(eventName: String?, params: Any?) {
        // Emits only while a React instance is active, otherwise the event is dropped; eventName
        // must be non-null or the assertion throws.
        if (reactContext.hasActiveReactInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName!!, params)
        }
    }

    /**
     * Check update availability and register the install state listener
     */
    @ReactMethod
    fun checkUpdate() {
        val activity = reactContext.currentActivity
        if(activity != null){
            // The listener is registered only from inside the manager's callback, and never when
            // no activity is current.
            updateManager.checkForUpdate( activity ) {
                updateManager.registerListener(listener)
            }
        }
    }

    /**
     * Check update availability
     */
    @ReactMethod
    fun checkUpdateAvailable(promise: Promise) {
        // Each promise resolves with a one-key map read straight from storage, for example
        // {updateAvailable: true}, without running a new check.
        val result = WritableNativeMap()
        result.putBoolean("updateAvailable", storageHelper.updateAvailable)
        promise.resolve(result)
    }

    /**
     * Check update available version
     */
    @ReactMethod
    fun checkUpdateAvailableVersion(promise: Promise) {
        val result = WritableNativeMap()
        result.putString("updateAvailableVersion", storageHelper.updateAvailableVersion)
        promise.resolve(result)
    }

    /**
     * Check last version check at
     */
    @ReactMethod
    fun lastVersionCheckAt(promise: Promise) {
        val result = WritableNativeMap()
        // Sent as a double, which holds whole millisecond counts exactly up to 2^53.
        result.putDouble("lastVersionCheckAt", storageHelper.updateLastCompletedAt.toDouble())
        promise.resolve(result)
    }


    override fun getName(): String {
        return "InAppUpdate"
    }

    override fun onHostResume() {
        val activity = reactContext.currentActivity
        if(activity != null){
            // Rechecks on every resume; the first callback shows the restart snackbar and the
            // second records the completion time, matching the DOWNLOADED and INSTALLED listener
            // branches.
            updateManager.checkInstallStatus(activity,
                {
                    popupSnackbarForCompleteUpdate()
                },
                {
                    storageHelper.updateLastCompletedAt = System.currentTimeMillis()
                })

        }

    }

    override fun onHostPause() {
    }

    override fun onHostDestroy() {
        // Removes the same listener object that checkUpdate registered.
        updateManager.removeListener(listener)
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if(activity != null){
            // Forwarded only for a non-null activity, so the manager can inspect the request and
            // result codes.
            updateManager.onActivityResult(activity , requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent?) {
    }
}
