package biz.pridatra.reactPackages.notification.helpers

import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Sends events to JavaScript, as the push library's RNPushNotificationJsDelivery does (its
 * sendEvent is package-private). Nothing is sent while no React instance is active.
 */
class JSDelivery(private val reactContext: ReactContext) {
    fun sendEvent(eventName: String, params: Any?) {
        if (reactContext.hasActiveReactInstance()) {
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, params)
        }
    }
}
