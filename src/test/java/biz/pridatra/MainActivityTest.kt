/*
 * Starts MainActivity and checks its start-up effects: the splash dialog with its footer, the JS
 * call that runs the anarFrontend application, the React context's current activity, the static
 * Cronet builder and the activity's viewModel field. Pausing and stopping then must leave the
 * lifecycle at CREATED.
 */
package biz.pridatra

import android.view.View
import androidx.lifecycle.Lifecycle
import biz.pridatra.reactPackages.rncronet.RNCronetNetworkingModule
import biz.pridatra.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.react.AppHost
import stubs.react.JsRecorder

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsSplashReactAppCronetAndViewModel() {
        // Cleared so only calls made by this start are searched.
        JsRecorder.calls.clear()
        // The static builder is cleared first, so the non-null check below shows this start set it
        // rather than an earlier test.
        ReflectionHelpers.setStaticField(RNCronetNetworkingModule::class.java, "customCronetBuilder", null)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.settle()
        val activity = controller.get()

        val splash = ShadowDialog.getLatestDialog()
        assertTrue(splash.isShowing)
        assertNotNull(splash.findViewById<View>(R.id.footer))
        // The recorded call list is the failure message, showing what JS did receive.
        assertTrue(JsRecorder.calls.toString(), JsRecorder.calls.any { it.startsWith("AppRegistry.runApplication(\"anarFrontend\"") })
        assertSame(activity, AppHost.manager.currentReactContext!!.currentActivity)
        assertNotNull(ReflectionHelpers.getStaticField(RNCronetNetworkingModule::class.java, "customCronetBuilder"))
        assertNotNull(ReflectionHelpers.getField(activity, "viewModel"))

        controller.pause().stop()
        assertEquals(Lifecycle.State.CREATED, activity.lifecycle.currentState)
    }
}
