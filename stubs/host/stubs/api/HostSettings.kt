package stubs.api

import androidx.work.impl.WorkManagerImpl
import java.io.File
import org.json.JSONArray
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.ReflectionHelpers
import stubs.console.ConsoleHosts
import stubs.play.PlayReferrer

/**
 * Stand-in for the device's network and Play Store set-up before each app start under Robolectric
 * (registered in src/test/resources/META-INF/services): the host settings point at the API
 * stand-in, so no test or run reaches an outside host, and the JS console gets the host lines
 *
 *     api.serve /path/to/file                       serves the file, prints its URL
 *     api.fail /posts                               requests whose path starts so are answered 500; `api.fail` alone: none
 *     play.referrer "referrer_code=AB12&deep_link=x", 1700000000, 1700000100   (clicked, installed, in seconds)
 *     play.referrer                                 the referrer service is unavailable again
 *
 * and prints each request the API stand-in served.
 */
class HostSettings : TestEnvironmentLifecyclePlugin {
    private var printed = 0

    init {
        ConsoleHosts.lines["api.serve "] = { path -> println("[api] serving ${ApiServer.serve(File(path.trim()))}") }
        ConsoleHosts.lines["api.fail"] = { prefix -> if (prefix.isBlank()) ApiServer.failing.clear() else ApiServer.failing += prefix.trim() }
        ConsoleHosts.lines["play.referrer"] = { line ->
            val args = JSONArray("[$line]")
            PlayReferrer.set(args.optString(0, null), args.optLong(1), args.optLong(2))
        }
        ConsoleHosts.reports += {
            val served = ApiServer.served.drop(printed)
            served.forEach { println("[api] $it") }
            printed += served.size
            served.isNotEmpty()
        }
    }

    override fun onSetupApplicationState() {
        ApiServer.start()
        // WorkManager's instance lives in static fields, which outlast one test's app: each app start begins without
        // one, as a new process does, so WorkManager initialises on demand from that app's configuration
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
    }
}
