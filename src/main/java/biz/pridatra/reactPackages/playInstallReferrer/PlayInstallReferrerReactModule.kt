/*
 * Exposes the install referrer lookup to JavaScript as a promise-returning method on the module
 * named by getName, bridging the suspend call to a React Promise.
 */
package biz.pridatra.reactPackages.playInstallReferrer

import biz.pridatra.utils.reactNative.toWriteableMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayInstallReferrerReactModule(private val reactContext: ReactContext) :
    ReactContextBaseJavaModule() {

    override fun getName(): String = "NativeInstallReferrer"

    @ReactMethod
    fun getDetails(promise: Promise) {
        // Each call gets a new IO scope so the wait stays off the calling thread; an exception
        // thrown inside the block goes to the handler, which rejects the promise.
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, ex ->
            promise.reject(ex)
        }) {
            promise.resolve(PlayInstallReferral.getInstallReferralDetails(reactContext).toWriteableMap())
        }
    }

}
