/*
 * Starts the app process under Robolectric and checks what MainApplication sets up on start:
 * WorkManager's worker factory, a cache data source factory, the local notification channel, the
 * ordered list of React packages and the static registration flag of LifeCycleCallbacks. One test
 * method covers the whole start, so any of these failing marks the start as broken.
 */
package biz.pridatra

import android.app.NotificationManager
import androidx.hilt.work.HiltWorkerFactory
import biz.pridatra.common.LifeCycleCallbacks
import biz.pridatra.reactPackages.InAppUpdatePackage
import biz.pridatra.reactPackages.PlayInstallReferrerPackage
import biz.pridatra.reactPackages.ReactNativePushNotificationPackage
import biz.pridatra.reactPackages.VideoUploadPackage
import biz.pridatra.reactPackages.androidUtils.AndroidUtilsPackage
import biz.pridatra.reactPackages.errorHandler.ReactNativeExceptionHandlerPackage
import biz.pridatra.reactPackages.storageManager.StorageManagerPackage
import biz.pridatra.reactPackages.videoPlayer.VideoPlayerPackage
import com.facebook.react.CoreModulesPackage
import com.facebook.react.shell.MainReactPackage
import com.microsoft.codepush.react.CodePush
import org.devio.rn.splashscreen.SplashScreenReactPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theAppProcessStarts() {
        // The cast fails with ClassCastException unless the application Robolectric builds from
        // the manifest is MainApplication.
        val app = RuntimeEnvironment.getApplication() as MainApplication

        assertTrue(app.workManagerConfiguration.workerFactory is HiltWorkerFactory)
        assertNotNull(app.cacheDataSourceFactory)
        // getNotificationChannel gives null when no channel with this id was created during
        // start-up.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("local_notification_channel"))
        // Packages are mapped to their classes and compared as a list, so only type and position
        // count: adding, dropping or reordering a package in the React host fails this, while how
        // each one is constructed does not.
        assertEquals(
            listOf(
                CoreModulesPackage::class, MainReactPackage::class, CodePush::class, SplashScreenReactPackage::class,
                ReactNativePushNotificationPackage::class, VideoUploadPackage::class, InAppUpdatePackage::class,
                PlayInstallReferrerPackage::class, AndroidUtilsPackage::class, ReactNativeExceptionHandlerPackage::class,
                VideoPlayerPackage::class, StorageManagerPackage::class,
            ),
            app.reactNativeHost.reactInstanceManager.packages.map { it::class },
        )
        // registered once per process (a static flag), by whichever app instance of the test JVM came first
        assertTrue(ReflectionHelpers.getStaticField(LifeCycleCallbacks::class.java, "registered"))
    }
}
