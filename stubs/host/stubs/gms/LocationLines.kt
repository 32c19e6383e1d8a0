package stubs.gms

import biz.pridatra.data.datasource.DataSourceParams
import biz.pridatra.data.datasource.LocationDataSource
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import stubs.console.ConsoleHosts
import stubs.react.AppHost

/**
 * Stand-in for the device's owner and for the app code that would call LocationDataSource (nothing
 * in the app does), at the JS console (registered in src/test/resources/META-INF/services):
 *
 *     gms.location 52.52, 13.405                       Google Play services (installed by the line) has this location
 *     gms.location                                     ... and none
 *     gms.grant android.permission.ACCESS_FINE_LOCATION   the user grants the app a permission
 *     LocationDataSource.getData 1700000000000         getData with this lastFetchedAt (ms), on the current activity
 *                                                      -> LocationData(latitude=52.52, longitude=13.405, current=true)
 */
class LocationLines : TestEnvironmentLifecyclePlugin {
    init {
        ConsoleHosts.lines["gms.location"] = { line ->
            val args = JSONArray("[$line]")
            GooglePlayServices.install()
            if (args.length() > 0) GooglePlayServices.location = GooglePlayServices.location(args.getDouble(0), args.getDouble(1))
        }
        ConsoleHosts.lines["gms.grant "] = { permission -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.trim()) }
        ConsoleHosts.lines["LocationDataSource.getData "] = { line ->
            val activity = AppHost.manager.currentReactContext?.currentActivity
                ?: Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            val params = DataSourceParams(LocationDataSource.LocationInputParams(line.trim().toLong()))
            // getData waits for answers that reach the app on the main looper: it runs aside while the looper runs
            var result: Result<LocationDataSource.LocationData>? = null
            thread { result = runCatching { runBlocking { LocationDataSource(activity).getData(params) } } }
            AppHost.settle { result != null }
            println("-> ${result?.getOrThrow() ?: "no answer"}")
        }
    }

    override fun onSetupApplicationState() {
    }
}
