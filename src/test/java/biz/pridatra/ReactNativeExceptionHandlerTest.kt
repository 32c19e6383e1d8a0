/*
 * Installs the module's native exception handler and throws from a new thread: the JS callback
 * must get the stack trace as text, and after two setups a default handler set beforehand must
 * still get the crash exactly once. Each test puts the JVM-wide default handler back in finally so
 * it does not reach later tests.
 */
package biz.pridatra

import biz.pridatra.reactPackages.errorHandler.ReactNativeExceptionHandlerModule
import com.facebook.react.bridge.Callback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.react.AppHost

@RunWith(RobolectricTestRunner::class)
class ReactNativeExceptionHandlerTest {
    private val handler by lazy {
        AppHost.reactContext().catalystInstance.getNativeModule("ReactNativeExceptionHandler") as ReactNativeExceptionHandlerModule
    }

    @Test
    fun uncaughtExceptionReachesTheJsCallbackAsItsStackTrace() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        var received: Any? = null
        try {
            handler.setHandlerforNativeException(true, false, Callback { received = it[0] })
            // join returns only after the thread has died, by which time its uncaught exception
            // has gone through the default handler.
            Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        val trace = received as String
        // A trace here means the exception's string form first and at least one tab-indented frame
        // line.
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom") && "\tat " in trace)
    }

    @Test
    fun afterASecondSetupTheCrashStillReachesTheFormerHandlerOnce() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        val passedOn = mutableListOf<String?>()
        try {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e.message }
            handler.setHandlerforNativeException(true, false, Callback {})
            // The single entry expected below shows that setting up twice does not forward the
            // crash to the former handler twice.
            handler.setHandlerforNativeException(true, false, Callback {})
            Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(listOf("boom"), passedOn)
    }
}
