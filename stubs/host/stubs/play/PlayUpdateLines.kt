package stubs.play

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.model.ActivityResult
import org.json.JSONArray
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowToast
import stubs.console.ConsoleHosts
import stubs.react.AppHost

/**
 * Stand-in for Google Play moving an in-app update, at the JS console (registered in
 * src/test/resources/META-INF/services), on the run's FakeAppUpdateManager:
 *
 *     play.update 7000000, 3, 2       an update to version code 7000000, priority 3, 2 days stale
 *     play.update                     no update
 *     play.install downloaded         the accepted flexible update downloads (also: installed, cancelled, failed)
 *     play.result cancelled           the update flow's activity result (also: failed, ok)
 *     ui.click RESTART                the user taps the view showing this text in the current activity
 *
 * and prints each toast and snackbar shown.
 */
class PlayUpdateLines : TestEnvironmentLifecyclePlugin {
    init {
        ConsoleHosts.lines["play.update"] = { line ->
            val play = ShadowAppUpdateManagerFactory.fake()
            val args = JSONArray("[$line]")
            if (args.length() == 0) play.setUpdateNotAvailable() else {
                play.setUpdateAvailable(args.getInt(0))
                play.setUpdatePriority(args.optInt(1))
                play.setClientVersionStalenessDays(args.optInt(2))
            }
        }
        ConsoleHosts.lines["play.install "] = { state ->
            val play = ShadowAppUpdateManagerFactory.fake()
            when (state.trim()) {
                "downloaded" -> play.run { userAcceptsUpdate(); downloadStarts(); downloadCompletes() }
                "installed" -> play.installCompletes()
                "cancelled" -> play.run { userAcceptsUpdate(); userCancelsDownload() }
                "failed" -> play.run { userAcceptsUpdate(); downloadStarts(); downloadFails() }
                else -> println("! unknown install state: $state")
            }
        }
        ConsoleHosts.lines["play.result "] = { result ->
            val code = mapOf("ok" to Activity.RESULT_OK, "cancelled" to Activity.RESULT_CANCELED,
                "failed" to ActivityResult.RESULT_IN_APP_UPDATE_FAILED)[result.trim()]
            val context = AppHost.reactContext()
            if (code == null) println("! unknown result: $result") else context.onActivityResult(context.currentActivity, 0, code, null)
        }
    }

    private var toast: CharSequence? = null
    private var snackbar: View? = null

    init {
        ConsoleHosts.lines["ui.click "] = { text ->
            val view = AppHost.reactContext().currentActivity?.window?.decorView?.let { find(it) { v -> v is TextView && v.text.toString() == text.trim() } }
            if (view == null) println("! nothing shows \"${text.trim()}\"") else view.performClick()
        }
        ConsoleHosts.reports += {
            val shown = AppHost.reactContext().currentActivity?.window?.decorView?.let { find(it) { v -> v is SnackbarContentLayout } }
            val texts = mutableListOf<String>()
            if (ShadowToast.getTextOfLatestToast() != toast) toast = ShadowToast.getTextOfLatestToast()?.also { texts += "[ui] toast: $it" }
            if (shown != snackbar) snackbar = (shown as SnackbarContentLayout?)?.also { texts += "[ui] snackbar: ${it.messageView.text} [${it.actionView.text}]" }
            texts.forEach(::println)
            texts.isNotEmpty()
        }
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    override fun onSetupApplicationState() {
        toast = null
        snackbar = null
    }
}
