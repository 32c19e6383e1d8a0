package stubs.gms

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.Feature
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.IGmsCallbacks
import com.google.android.gms.common.internal.IGmsServiceBroker
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.location.CurrentLocationRequest
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for Google Play services (package com.google.android.gms) on the device, for the app's own
 * location client (app.location.LocationClient):
 * - installed with the Play Store, both signed with Google's certificate, so that GoogleApiAvailability
 *   reports SUCCESS;
 * - the location service's start action is bound through Robolectric to a service broker, which hands
 *   out the location service with the features it has (get_current_location);
 * - the location service answers, over the binder, the last location (transaction 7) and the current
 *   location (87) with [location], the device's location given by the test or the console: none given
 *   means none (null);
 * - the advertising id service's start action is bound to a service that answers [advertisingId]
 *   (transaction 1), made anew at each install, with ad tracking not limited (2).
 */
object GooglePlayServices {
    private const val PACKAGE = "com.google.android.gms"
    private const val START = "com.google.android.location.internal.GoogleLocationManagerService.START"
    private const val LOCATION_SERVICE = "com.google.android.gms.location.internal.IGoogleLocationManagerService"
    private const val STATUS_CALLBACK = "com.google.android.gms.location.internal.ILocationStatusCallback"
    private const val GMS_CALLBACKS = "com.google.android.gms.common.internal.IGmsCallbacks"
    private const val ADVERTISING_ID_SERVICE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"

    /** The device's location; null: the device has none. */
    @Volatile var location: Location? = null

    /** The device's advertising id. */
    var advertisingId = ""

    /** Installs Google Play services and the Play Store on the device, with no location yet. */
    fun install(app: Application = RuntimeEnvironment.getApplication()) {
        location = null
        advertisingId = UUID.randomUUID().toString()
        val packages = shadowOf(app.packageManager)
        // Gradle's manifest merge gives the app play-services-basement's com.google.android.gms.version meta-data;
        // the Maven build merges none, and without it GoogleApiAvailability throws: it then skips that check, as for
        // Google's own apk-independent clients
        if (app.applicationInfo.metaData?.containsKey("com.google.android.gms.version") != true) {
            GooglePlayServicesUtilLight.enableUsingApkIndependentContext()
        }
        // a Play Store already installed (e.g. by stubs.play.PlayReferrer) keeps its version and gets the signature
        for (name in listOf(PACKAGE, "com.android.vending")) {
            val installed = packages.getInternalMutablePackageInfo(name)
            @Suppress("DEPRECATION")
            if (installed != null && name != PACKAGE) installed.signatures = arrayOf(Signature(googleCertificate()))
            else packages.installPackage(PackageInfo().apply {
                packageName = name
                versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                signatures = arrayOf(Signature(googleCertificate()))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(START).setPackage(PACKAGE), ComponentName(PACKAGE, "com.google.android.location.internal.GoogleLocationManagerService"), broker)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.gms.ads.identifier.service.START").setPackage(PACKAGE),
            ComponentName(PACKAGE, "com.google.android.gms.ads.identifier.service.AdvertisingIdService"), advertisingIdService)
    }

    /** Takes Google Play services off the device (the Play Store stays). */
    fun uninstall(app: Application = RuntimeEnvironment.getApplication()) {
        shadowOf(app.packageManager).removePackage(PACKAGE)
    }

    fun location(latitude: Double, longitude: Double) = Location("fused").apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }

    /** Google's release certificate, read from play-services-basement's own list (obfuscated names, pinned to its version). */
    private fun googleCertificate(): ByteArray {
        val certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
        val bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf").apply { isAccessible = true }
        return bytes.invoke(certificates[0]) as ByteArray
    }

    /** Answers getService with the location service and, as its ConnectionInfo, the features it has (IGmsCallbacks code 3). */
    private val broker = object : IGmsServiceBroker.Stub() {
        override fun getService(callbacks: IGmsCallbacks, request: GetServiceRequest?) {
            val data = Parcel.obtain()
            data.writeInterfaceToken(GMS_CALLBACKS)
            data.writeInt(0)
            data.writeStrongBinder(locationService)
            data.writeInt(1)
            val info = SafeParcelWriter.beginObjectHeader(data)
            SafeParcelWriter.writeTypedArray(data, 2, arrayOf(Feature("get_current_location", 2)), 0, false)
            SafeParcelWriter.finishObjectHeader(data, info)
            val reply = Parcel.obtain()
            try {
                callbacks.asBinder().transact(3, data, reply, 0)
                reply.readException()
            } finally {
                data.recycle()
                reply.recycle()
            }
        }
    }

    /** IGoogleLocationManagerService: only the two calls the app's client makes for a location. */
    private val locationService = object : Binder() {
        init {
            attachInterface(null, LOCATION_SERVICE)
        }

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(LOCATION_SERVICE)
            when (code) {
                // getLastLocation(): the location, or null
                7 -> {
                    reply!!.writeNoException()
                    write(reply, location)
                }
                // getCurrentLocation(CurrentLocationRequest, ILocationStatusCallback): the answer goes to the
                // callback (code 1: Status, Location); the reply carries no cancel token
                87 -> {
                    if (data.readInt() != 0) CurrentLocationRequest.CREATOR.createFromParcel(data)
                    val answer = Parcel.obtain()
                    answer.writeInterfaceToken(STATUS_CALLBACK)
                    write(answer, Status.RESULT_SUCCESS)
                    write(answer, location)
                    try {
                        data.readStrongBinder().transact(1, answer, null, IBinder.FLAG_ONEWAY)
                    } finally {
                        answer.recycle()
                    }
                    reply!!.writeNoException()
                    reply.writeStrongBinder(null)
                }
                else -> return false
            }
            return true
        }
    }

    /** IAdvertisingIdService: getId (1) and isLimitAdTrackingEnabled (2). */
    private val advertisingIdService = object : Binder() {
        init {
            attachInterface(null, ADVERTISING_ID_SERVICE)
        }

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(ADVERTISING_ID_SERVICE)
            when (code) {
                1 -> reply!!.apply { writeNoException(); writeString(advertisingId) }
                2 -> reply!!.apply { writeNoException(); writeInt(0) }
                else -> return false
            }
            return true
        }
    }

    private fun write(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
