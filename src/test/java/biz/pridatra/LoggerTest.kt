/*
 * Checks that each of the five logger levels posts one JSON line to the stub server's log
 * endpoint, then reads the fields every line carries from the warning entry. Both the served
 * requests and the recorded logs are cleared first so only these five calls are counted.
 */
package biz.pridatra

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer
import stubs.react.AppHost

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    @Test
    fun eachCallPostsOneJsonLineToTheLogEndpoint() {
        val logger = (AppHost.app as MainApplication).logger
        ApiServer.served.clear()
        ApiServer.logs.clear()

        logger.d("T", "debug line")
        logger.e("T", "error line", IllegalStateException("boom"))
        logger.i("T", "info line")
        logger.v("T", "verbose line")
        logger.w("T", "warn line")
        // Counts POSTs to the log path with its token query; the wait below ends at five, one per
        // logger call.
        fun posts() = ApiServer.served.count { it.method == "POST" && it.path == "/logs?token=stand-in" }
        AppHost.settle(done = { posts() >= 5 })

        assertEquals(5, posts())
        // Keyed by logLevel, so five distinct keys need each level to appear once; the w call's
        // level is named warning.
        val lines = ApiServer.logs.map(::JSONObject).associateBy { it.getString("logLevel") }
        assertEquals(setOf("debug", "error", "info", "verbose", "warning"), lines.keys)
        assertEquals("debug line", lines["debug"]!!.getString("message"))
        // For the error call the message starts with the exception's string form, its class name
        // then its message.
        assertTrue(lines["error"]!!.getString("message").startsWith("java.lang.IllegalStateException: boom"))
        val line = lines["warning"]!!
        assertEquals("T", line.getString("tag"))
        assertEquals("production", line.getString("environment"))
        assertEquals("28.2.3", line.getString("app_version"))
        assertEquals("android", line.getString("platform"))
        assertEquals("native", line.getString("side"))
        assertEquals("???", line.getString("business_id"))
    }
}
