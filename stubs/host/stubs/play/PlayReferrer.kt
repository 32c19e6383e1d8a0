package stubs.play

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for the Play Store's install referrer service (com.android.vending's
 * GetInstallReferrerService, bound by the installreferrer 2.2 client) under Robolectric: the Play
 * Store is installed at the version the client requires and its service is bound through
 * ShadowApplication; the binder implements the AIDL the client calls (IGetInstallReferrerService.c)
 * and answers the referrer given here. Until [set] is called in a test, the service is unavailable.
 */
object PlayReferrer {
    private const val PLAY_STORE = "com.android.vending"
    private val service = ComponentName(PLAY_STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
    private val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)

    /** The service answers [referrer], with click and install times in seconds; null makes it unavailable again. */
    fun set(referrer: String?, clickSeconds: Long = 0, installSeconds: Long = 0, instant: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        val packages = shadowOf(app.packageManager)
        packages.removePackage(PLAY_STORE)
        packages.removeResolveInfosForIntent(intent, PLAY_STORE)
        if (referrer == null) return
        packages.installPackage(PackageInfo().apply {
            packageName = PLAY_STORE
            longVersionCode = 80837300 // the client's PLAY_STORE_MIN_APP_VER
            applicationInfo = ApplicationInfo().apply { packageName = PLAY_STORE }
        })
        packages.addResolveInfoForIntent(intent, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = service.packageName; name = service.className }
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply {
                putString("install_referrer", referrer)
                putLong("referrer_click_timestamp_seconds", clickSeconds)
                putLong("install_begin_timestamp_seconds", installSeconds)
                putBoolean("google_play_instant", instant)
            }
        })
    }
}
