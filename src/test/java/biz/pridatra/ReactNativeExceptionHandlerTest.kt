package biz.pridatra

import biz.pridatra.reactPackages.errorHandler.ReactNativeExceptionHandlerModule
import com.facebook.react.bridge.Callback
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.react.AppHost

@RunWith(RobolectricTestRunner::class)
class ReactNativeExceptionHandlerTest {
    @Test
    fun uncaughtExceptionReachesTheJsCallbackAsItsStackTrace() {
        val handler = AppHost.reactContext().catalystInstance
            .getNativeModule("ReactNativeExceptionHandler") as ReactNativeExceptionHandlerModule
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        var received: Any? = null
        try {
            handler.setHandlerforNativeException(true, false, Callback { received = it[0] })
            Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        val trace = received as String
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom") && "\tat " in trace)
    }
}
