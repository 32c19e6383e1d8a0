/*
 * Boots the app process. Hilt injects the fields below during super.onCreate(). After that,
 * onCreate loads native libraries, creates a local notification channel on Android 8+, builds the
 * React Native instance manager and registers activity lifecycle callbacks. The React host uses
 * Hermes and the old architecture, has developer support off and takes its bundle path from
 * CodePush. Its package list joins the autolinked packages with app packages that receive injected
 * collaborators. WorkManager reads its configuration from this class, so workers are created
 * through the Hilt factory.
 */
package biz.pridatra

import com.facebook.imagepipeline.core.ImagePipelineConfig

import android.app.Application
import android.app.NotificationManager
import android.os.Build
import android.util.Log

import androidx.work.Configuration
import androidx.hilt.work.HiltWorkerFactory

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

import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainPackageConfig
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.CodePush

import androidx.media3.datasource.cache.CacheDataSource

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication(), ReactApplication, Configuration.Provider {

    /**
     * Nullable and starts null, so any reader has to handle the case where no listener has been
     * set.
     */
    var notificationConfigListener: NotificationConfigListener? = null

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var storageHelper: StorageHelper

    @Inject
    lateinit var lifeCycleCallbacks: LifeCycleCallbacks

    /**
     * The host is built at construction, before Hilt injection. This works only because
     * getPackages, which reads injected fields, runs later, when the instance manager is first
     * requested.
     */
    override val reactNativeHost: ReactNativeHost =
        object : DefaultReactNativeHost(this) {

            override fun getUseDeveloperSupport(): Boolean = false

            override val isNewArchEnabled: Boolean
                get() = false

            override val isHermesEnabled: Boolean
                get() = true

            override fun getJSMainModuleName(): String = "index"

            override fun getJSBundleFile(): String = CodePush.getJSBundleFile()

            override fun getPackages(): MutableList<ReactPackage?> {
                // Add custom configuration for RNCronet
                val imagePipelineConfig: ImagePipelineConfig = RNCronetFrescoImagePipelineConfig.build(applicationContext)
                // The Fresco pipeline built for Cronet goes into the autolinked main package
                // config, so React Native image loading uses it.
                val config = MainPackageConfig.Builder().setFrescoConfig(imagePipelineConfig).build()
                // Autolinked packages come first and the app packages below are appended after
                // them; storageHelper, logger and cacheDataSourceFactory must already be injected
                // when this runs.
                val packages = PackageList(this, config).packages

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
     * WorkManager reads this when it initializes; the Hilt factory lets workers receive injected
     * dependencies, and log messages below INFO are dropped.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    override fun onCreate() {
        // Hilt injects the lateinit fields inside this call, so nothing below may move above it.
        super.onCreate()
        SoLoader.init(this, false)
        // Notification channels exist only from API 26, so older versions skip this block; a
        // notification must use the same id string to land in this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // In App Local notification channel
            createNotificationChannel(
                NotificationManager.IMPORTANCE_DEFAULT,
                "local_notification_channel",
                AppConstants.name,
                "In App Local notifications channel",
            )
        }

        // The first read creates the manager, which calls getPackages and touches injected fields;
        // above super.onCreate() this would throw UninitializedPropertyAccessException.
        val reactInstanceManager: ReactInstanceManager =
            reactNativeHost.reactInstanceManager
        initializeFlipper(this, reactInstanceManager)

        // A repeated call only logs an error, because LifeCycleCallbacks keeps its own
        // registration flag.
        lifeCycleCallbacks.register(this)
    }
}
