/*
 * Hosts the React Native screen and, in onCreate, sets up native networking and one-time install
 * attribution. It registers a Cronet engine builder for the networking module, then builds
 * SharedPrefs, the MainViewModel and an install referrer client. While SharedPrefs flags install
 * analytics as pending, the view model connects to the referrer service and calls back here.
 * Device ids are then read on an IO coroutine and handed back for upload. onStop stops the Cronet
 * net log.
 */
package biz.pridatra.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import biz.pridatra.data.SharedPrefs
import biz.pridatra.reactPackages.rncronet.RNCronetNetworkingModule
import biz.pridatra.utils.common.getAndroidId
import biz.pridatra.utils.logger.Logger
import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.soloader.SoLoader
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.chromium.net.CronetEngine
import org.devio.rn.splashscreen.SplashScreen

@AndroidEntryPoint(ReactActivity::class)
class MainActivity : Hilt_MainActivity() {
    private lateinit var referrerClient: InstallReferrerClient

    @Inject
    lateinit var mainViewModelFactory: MainViewModelFactory

    private lateinit var viewModel: MainViewModel

    @Inject
    lateinit var logger: Logger

    private lateinit var sharedPrefs: SharedPrefs

    override fun getMainComponentName(): String = "anarFrontend"

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled, DefaultNewArchitectureEntryPoint.concurrentReactEnabled)

    /**
     * Blocking lookup that must run off the main thread; returns an empty string when the lookup
     * throws, and caches the id in SharedPrefs only on success.
     */
    private fun getAdvertisingId(): String {
        var advertisingId = ""
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
            advertisingId = "${adInfo.id}"
            sharedPrefs.setAdvertisingId(advertisingId)
        } catch (e: Exception) {
            logger.e("MainViewModel:sendReferrerData", "error while getting advertisingId", e)
        }
        return advertisingId
    }

    /**
     * Runs on an IO coroutine from the setup callback; a missing Android id becomes an empty
     * string, and the trailing lambda lets the view model end the referrer connection once it has
     * read the details.
     */
    @SuppressLint("HardwareIds")
    private fun getReferrerData() {
        val advertisingId = getAdvertisingId()
        val deviceToken = getAndroidId(this) ?: ""
        viewModel.sendReferrerData(
            referrerClient = referrerClient,
            sharedPrefs = sharedPrefs,
            advertising_id = advertisingId,
            deviceToken = deviceToken,
        ) {
            referrerClient.endConnection()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SplashScreen.show(this)
        // Passing null instead of savedInstanceState means the superclass restores no saved state.
        super.onCreate(null)
        try {
            val debuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            // Only debuggable builds whose ENVIRONMENT variable is not production allow WebView
            // inspection; any exception here is swallowed so startup continues.
            if (debuggable && System.getenv("ENVIRONMENT") != "production") {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } catch (_: Exception) {
        }

        // Builder used when the networking module creates its engine: HTTP/2, native libraries
        // loaded through SoLoader, and a disk cache of 10L * 1024 * 1024 = 10,485,760 bytes under
        // cacheDir/cronet-cache.
        RNCronetNetworkingModule.setCustomCronetBuilder { context ->
            val cronetDirectory = File(context.cacheDir, "cronet-cache")
            cronetDirectory.mkdirs()
            val builder =
                CronetEngine.Builder(context).enableHttp2(true).setLibraryLoader(object : org.chromium.net.CronetEngine.Builder.LibraryLoader() {
                    override fun loadLibrary(libName: String) {
                        SoLoader.loadLibrary(libName)
                    }
                }).setStoragePath(cronetDirectory.absolutePath)
                    .enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK, 10L * 1024 * 1024).enablePublicKeyPinningBypassForLocalTrustAnchors(true)

            val engine = builder.build()
            // Routes java.net.URL connections in the process through Cronet; Java lets this
            // factory be set once per process, and a second call throws an Error.
            URL.setURLStreamHandlerFactory(engine.createURLStreamHandlerFactory())
            // Writes to cacheDir/netlog.json without raw bytes until onStop ends it.
            engine.startNetLogToFile("${context.cacheDir.path}/netlog.json", false)
            engine
        }

        // sharedPrefs, viewModel and referrerClient must all be set before the referrer callback
        // below can fire, since getReferrerData reads them.
        sharedPrefs = SharedPrefs(this)

        viewModel = ViewModelProvider(this@MainActivity, mainViewModelFactory).get(MainViewModel::class.java)
        referrerClient = InstallReferrerClient.newBuilder(this).build()

        if (sharedPrefs.getInstallAnalytic()) {
            viewModel.getReferrerData(referrerClient) {
                // The setup callback can come on the main thread, where the advertising id cannot
                // be read.
                CoroutineScope(Dispatchers.IO).launch { getReferrerData() }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // launch intent.
        setIntent(intent)
    }

    override fun onStop() {
        super.onStop()
        // store the network log to file
        RNCronetNetworkingModule.cronetEngine()?.stopNetLog()
    }
}
