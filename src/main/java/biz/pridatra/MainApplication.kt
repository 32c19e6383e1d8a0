package biz.pridatra

import aa.i_2

import android.app.Application
import android.app.NotificationManager
import android.os.Build

import androidx.work.b_2

import biz.pridatra.common.LifeCycleCallbacks
import biz.pridatra.domain.session.StorageHelper
import biz.pridatra.reactPackages.InAppUpdatePackage
import biz.pridatra.reactPackages.PlayInstallReferrerPackage
import biz.pridatra.reactPackages.ReactNativePushNotificationPackage
import biz.pridatra.reactPackages.VideoUploadPackage
import biz.pridatra.reactPackages.androidUtils.AndroidUtilsPackage
import biz.pridatra.reactPackages.errorHandler.ReactNativeExceptionHandlerPackage
import biz.pridatra.reactPackages.notification.helpers.NotificationConfigListener
import biz.pridatra.reactPackages.rncronet.RNCronetFrescoImagePipelineConfig
import biz.pridatra.reactPackages.storageManager.StorageManagerPackage
import biz.pridatra.reactPackages.videoPlayer.VideoPlayerPackage
import biz.pridatra.utils.constants.AppConstants
import biz.pridatra.utils.logger.Logger
import biz.pridatra.utils.notification.createNotificationChannel
import biz.pridatra.utils.reactNative.initializeFlipper

import com.facebook.react.defaults.d_2
import com.facebook.react.h_2
import com.facebook.react.p_2
import com.facebook.react.s_2
import com.facebook.react.v_2
import com.facebook.react.w_2
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.a_2

import d2.c_2

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

@HiltAndroidApp
class MainApplication : Application(), p_2, b_2.c_2 {

    var notificationConfigListener: NotificationConfigListener? = null

    @Inject
    lateinit var workerFactory: r1.a_2

    @Inject
    lateinit var cacheDataSourceFactory: c_2.c_3

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var storageHelper: StorageHelper

    @Inject
    lateinit var lifeCycleCallbacks: LifeCycleCallbacks

    /**
     * Built with the object, but getPackages reads injected fields, so the instance manager must
     * first be requested after super.onCreate().
     */
    override val reactNativeHost: v_2 =
        object : d_2(this) {

            // Fixed to false, so developer support is off in every build.
            override fun getUseDeveloperSupport(): Boolean = false

            override val isNewArchEnabled: Boolean
                get() = false

            override val isHermesEnabled: Boolean
                get() = true

            override fun getJSMainModuleName(): String = "index"

            override fun getJSBundleFile(): String = a_2.i()

            override fun getPackages(): MutableList<w_2?> {
                // Add custom configuration for RNCronet
                val imagePipelineConfig: i_2 = RNCronetFrescoImagePipelineConfig.build(applicationContext)
                val config = pb.a_2.b_2().c(imagePipelineConfig).b()
                // Default packages come first; the custom ones below are appended to the same list
                // in this order.
                val packages = h_2(this, config).c()

                // add custom packages
                packages.apply {
                    // Push notification
                    add(ReactNativePushNotificationPackage())
                    // Video upload manager
                    add(VideoUploadPackage())
                    // In app update
                    add(InAppUpdatePackage(storageHelper, logger))
                    // Play install referral
                    add(PlayInstallReferrerPackage())
                    // Android utils package
                    add(AndroidUtilsPackage())
                    // React native exception handler
                    add(ReactNativeExceptionHandlerPackage())
                    // Video player
                    add(VideoPlayerPackage(cacheDataSourceFactory))
                    // Storage manager
                    add(StorageManagerPackage())
                }
                return packages
            }
        }

    /**
     * WorkManager reads this on first use; workerFactory must already be injected by then.
     */
    override val workManagerConfiguration: b_2
        get() = b_2.b_3()
            .c(workerFactory)
            .b(4)
            .a()

    override fun onCreate() {
        super.onCreate()
        // Native libraries must be loadable before the React instance manager below is created.
        SoLoader.l(this, false)
        // Notification channels exist only from API 26, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // In App Local notification channel
            createNotificationChannel(
                this, NotificationManager.IMPORTANCE_DEFAULT,
                "local_notification_channel",
                AppConstants.name,
                "In App Local notifications channel",
            )
        }

        // First access creates the instance manager, which calls getPackages and therefore needs
        // the injected fields.
        val reactInstanceManager: s_2 =
            reactNativeHost.reactInstanceManager
        initializeFlipper(this, reactInstanceManager)

        // Takes effect at most once per process; repeat calls are logged and ignored.
        lifeCycleCallbacks.register(this)
    }
}
