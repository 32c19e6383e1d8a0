/*
 * Calls the NativeInstallReferrer module's getDetails as JS would and checks how its promise
 * settles: the referral details map when the stub referrer service is set, and the rejection
 * message without it.
 */
package biz.pridatra

import biz.pridatra.reactPackages.playInstallReferrer.PlayInstallReferrerReactModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.play.PlayReferrer
import stubs.react.AppHost

@RunWith(RobolectricTestRunner::class)
class NativeInstallReferrerTest {
    /** Calls NativeInstallReferrer.getDetails as JS would and answers how its promise settled. */
    private fun getDetails(): Any? {
        val module = AppHost.reactContext().catalystInstance.getNativeModule("NativeInstallReferrer") as PlayInstallReferrerReactModule
        var result: Any? = null
        // A dynamic proxy stands in for Promise: resolve records its first argument, any other
        // method records its name and the message of the one Throwable among its arguments, as in
        // "reject: ..."; single() throws if there are none or several.
        module.getDetails(Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
            result = if (method.name == "resolve") args[0] else "${method.name}: ${args.filterIsInstance<Throwable>().single().message}"
            null
        } as Promise)
        AppHost.settle(done = { result != null })
        return result
    }

    @Test
    fun resolvesTheReferralDetails() {
        PlayReferrer.set("utm_source=share&referrer_code=AB12", 1700000000, 1700000100, instant = true)

        val details = getDetails() as ReadableMap

        assertEquals("utm_source=share&referrer_code=AB12", details.getString("REFERRAL_URL"))
        // Times come back as doubles; 1.7e9 is 1700000000, and a zero tolerance works because both
        // values are exact in a double.
        assertEquals(1.7e9, details.getDouble("REFERRAL_CLICK_TIME"), 0.0)
        assertEquals(1700000100.0, details.getDouble("REFERRAL_APP_INSTALL_TIME"), 0.0)
        assertEquals(true, details.getBoolean("REFERRAL_INSTANT_EXPERIENCE_LAUNCHED"))
    }

    @Test
    fun rejectsWithoutTheReferrerService() {
        // Without the Play Store's service the client answers FEATURE_NOT_SUPPORTED.
        assertEquals("reject: API not available on the current Play Store app.", getDetails())
    }
}
