package biz.pridatra

import android.Manifest
import android.app.Activity
import android.os.Looper
import biz.pridatra.data.datasource.DataSourceParams
import biz.pridatra.data.datasource.LocationDataSource
import biz.pridatra.data.datasource.LocationDataSource.LocationData
import biz.pridatra.data.datasource.LocationDataSource.LocationInputParams
import com.google.android.gms.common.internal.GmsClientSupervisor
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.gms.GooglePlayServices

/** J23: LocationDataSource (nothing in the app builds it; it takes an Activity) through the app's own location client. */
@RunWith(RobolectricTestRunner::class)
class LocationDataSourceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val minute = LocationDataSource.FETCH_INTERVAL_MILLIS

    @Before
    fun setUp() = GooglePlayServices.install()

    /** getData suspends until Google Play services answer, which reach the app on the main looper: run it aside and let the looper run. */
    private fun getData(lastFetchedAt: Long): LocationData {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var result: Result<LocationData>? = null
        thread { result = runCatching { runBlocking { LocationDataSource(activity).getData(DataSourceParams(LocationInputParams(lastFetchedAt))) } } }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // the client keeps connecting on Google Play services' handler thread and the main looper after getData
        // returns: let it end here, or the main looper's reset at the test's end drops the service connection
        val services = shadowOf(GmsClientSupervisor.getOrStartHandlerThread().looper)
        do {
            services.idle()
            shadowOf(Looper.getMainLooper()).idle()
        } while (!services.isIdle || !shadowOf(Looper.getMainLooper()).isIdle)
        return result!!.getOrThrow()
    }

    private fun ago(millis: Long) = System.currentTimeMillis() - millis

    @Test
    fun getDataGivesTheDeviceLocationFromGooglePlayServices() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        GooglePlayServices.location = GooglePlayServices.location(52.52, 13.405)

        assertEquals(LocationData(52.52, 13.405, true), getData(lastFetchedAt = 0))
    }

    // The 60-second cache rule: the last location under a minute after the last fetch, a current one after it.
    @Test
    fun underAMinuteAfterTheLastFetchTheLastLocationIsUsedAfterItACurrentOne() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        GooglePlayServices.location = GooglePlayServices.location(-33.87, 151.21)

        assertEquals(LocationData(-33.87, 151.21, false), getData(ago(minute / 2L)))
        assertEquals(LocationData(-33.87, 151.21, true), getData(ago(minute * 2L)))
        assertEquals(LocationData(-33.87, 151.21, false), getData(ago(0)))
    }

    @Test
    fun aDeviceWithoutALocationGivesNullsLastOrCurrent() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)

        assertEquals(LocationData(null, null, false), getData(ago(0)))
        assertEquals(LocationData(null, null, true), getData(0))
    }

    // The permission branch.
    @Test
    fun coarsePermissionIsEnough() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        GooglePlayServices.location = GooglePlayServices.location(1.5, 2.5)

        assertEquals(LocationData(1.5, 2.5, true), getData(0))
    }

    @Test
    fun withoutALocationPermissionGetDataGivesNulls() {
        GooglePlayServices.location = GooglePlayServices.location(52.52, 13.405)

        assertEquals(LocationData(null, null, false), getData(0))
        assertEquals(LocationData(null, null, false), getData(ago(0)))
    }

    // The Play-services-missing branch.
    @Test
    fun withoutGooglePlayServicesGetDataGivesNullsEvenWithPermission() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        GooglePlayServices.location = GooglePlayServices.location(52.52, 13.405)
        GooglePlayServices.uninstall()

        assertEquals(LocationData(null, null, false), getData(0))
    }
}
