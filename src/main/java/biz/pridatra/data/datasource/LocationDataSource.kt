/*
 * Supplies the device's latitude and longitude through the fused location provider of Google Play
 * services. getData first checks Play services and location permission. It then uses the caller's
 * last-fetch time to choose between the cached last known location and a fresh current-location
 * request. When either check fails, it returns null coordinates with current set to false.
 */
package biz.pridatra.data.datasource

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import biz.pridatra.utils.common.await
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import app.location.LocationServices
import com.google.android.gms.location.Priority

class LocationDataSource(
    private val context:Activity
):DataSource<LocationDataSource.LocationInputParams,LocationDataSource.LocationData> {

    /**
     * Created once from the Activity when the class is built, and reused by every getData call.
     */
    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)


    private suspend fun isFusedLocationProviderAvailable(fusedLocationClient: FusedLocationProviderClient):Boolean{
        val instance = GoogleApiAvailability.getInstance()
        val isAvailable = instance.checkApiAvailability(fusedLocationClient)
        isAvailable.await()

        Log.d(TAG, "isGooglePlayServicesAvailable: Yeah Its available ${isAvailable.result}")
        if(isAvailable.isSuccessful){
            return true
        }

        instance.makeGooglePlayServicesAvailable(context)
        Log.d(TAG, "isGooglePlayServicesAvailable: No location client is detected!! ${isAvailable.result}")
        return false
    }

    /**
     * Maps the Play services status code for the Activity to a boolean, and any result other than
     * SUCCESS counts as unavailable.
     */
    private fun isGooglePlayServicesAvailable():Boolean{
        val instance = GoogleApiAvailability.getInstance()
        val isGooglePlayServiceAvailable = instance.isGooglePlayServicesAvailable(context)
        return when(isGooglePlayServiceAvailable){
            ConnectionResult.SUCCESS -> true
            else -> false
        }
    }

    /**
     * Returns early with null coordinates and current set to false when Play services is missing
     * or neither location permission is granted; either fine or coarse permission is enough to go
     * on.
     */
    override suspend fun getData(params: DataSourceParams<LocationInputParams>): LocationData {
        val isPlayServiceAvailable = isGooglePlayServicesAvailable()
        if(!isPlayServiceAvailable) return LocationData(null,null,false)

        if (ContextCompat.checkSelfPermission(
                context ,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context ,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ){
            Log.d(
                TAG ,
                "getData: No Location permission"
            )
            return LocationData(null,null,false)
        }

        var isNewLocationData = false

        // A recent fetch reuses the cached last known location. Otherwise a new balanced-power
        // current-location request is made with no cancellation token, and current becomes true
        // even if that request returns no location.
        val retrievedLocation = if (!shouldFetchLocation(params.data.lastFetchedAt)) {
            fusedLocationClient.lastLocation
        }else{
            isNewLocationData = true
            val request =
                CurrentLocationRequest.Builder().setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                    .build()
            fusedLocationClient.getCurrentLocation(request ,null)
        }.await()


        Log.d(TAG,"getData: last location: $retrievedLocation")

        // Latitude and longitude are null when the provider returned no location.
        return LocationData(
            retrievedLocation?.latitude ,
            retrievedLocation?.longitude ,
            isNewLocationData
        )

    }

    /**
     * For example, with now at 1,000,000 and lastFetchedAt at 900,000, 100,000 ms have passed,
     * which is over 60,000, so a fetch is needed. Exactly 60,000 ms does not trigger a fetch,
     * because the comparison is strict.
     */
    private fun shouldFetchLocation(lastFetchedAt:Long):Boolean{
        return System.currentTimeMillis() - lastFetchedAt > FETCH_INTERVAL_MILLIS
    }

    data class LocationData(
        val latitude:Double?,
        val longitude:Double?,
        val current:Boolean,
    )

    /**
     * Input for [getData]; [lastFetchedAt] is the time in millis of the last location fetch.
     */
    data class LocationInputParams(
        val lastFetchedAt:Long
    )

    companion object{
        private const val TAG = "LocationDataSource"
        const val FETCH_INTERVAL_MILLIS = 60_000//One minute
    }
}
