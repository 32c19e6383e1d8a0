/*
 * Lets JavaScript report that notification setup is done by forwarding the call to the
 * application's notification config listener.
 */
package biz.pridatra.reactPackages.notification.modules

import biz.pridatra.MainApplication

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNPushConfig(private val reactContext: ReactApplicationContext)
    : ReactContextBaseJavaModule(reactContext) {

    /**
     * Does nothing when no listener is set; the cast throws if the application context is not
     * MainApplication.
     */
    @ReactMethod
    fun onConfigComplete() {
        (reactContext.applicationContext as MainApplication)
            .notificationConfigListener
            ?.onNotificationConfigured()
    }

    override fun getName(): String {
        // JavaScript reaches this module under this name.
        return "PushConfig"
    }
}
