package stubs.fcm

import android.app.ActivityManager
import android.app.AlarmManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers
import stubs.console.ConsoleHosts

/**
 * Stand-in for FCM and the device around the push and notification jobs, at the JS console
 * (registered in src/test/resources/META-INF/services):
 *
 *     fcm.message {"key":"chat","additional_data":"{\"id\":7}"}     FCM delivers a message with this data map;
 *     fcm.message {"notification":{"title":"Hi","body":"x"},"k":"v"}  ... with a notification part
 *     fcm.token abc                                                 FCM gives the install a new token (made one without abc)
 *     app.background / app.foreground                               the system ranks the app's process cached / foreground
 *     time.pass 2000                                                2 s pass (really waited, as the app reads the wall
 *                                                                   clock; the main looper moves along); due alarms fire
 *     device.settings                                               the device's Settings app (launcher, date settings) is installed
 *
 * and prints the topic calls FCM got (`[fcm] ...`), the alarms fired (`[alarm] ...`) and the
 * activities the app started (`[activity] ...`).
 */
class PushLines : TestEnvironmentLifecyclePlugin {
    private var printedCalls = 0
    private val printedStarts = Collections.newSetFromMap(IdentityHashMap<Intent, Boolean>())

    init {
        ConsoleHosts.lines["fcm.message "] = { line ->
            val json = JSONObject(line)
            val notification = json.optJSONObject("notification")?.let { part -> part.keys().asSequence().associateWith { part.get(it).toString() } }
            json.remove("notification")
            Fcm.deliverMessage(json.keys().asSequence().associateWith { json.get(it).toString() }, notification)
        }
        ConsoleHosts.lines["fcm.token"] = { token -> Fcm.deliverToken(token.trim().ifEmpty { null }) }
        ConsoleHosts.lines["app.background"] = { appInForeground(false) }
        ConsoleHosts.lines["app.foreground"] = { appInForeground(true) }
        ConsoleHosts.lines["time.pass "] = { ms -> timePasses(ms.trim().toLong()) }
        ConsoleHosts.lines["device.settings"] = { installSettingsApp() }
        ConsoleHosts.reports += {
            val calls = Fcm.calls.drop(printedCalls)
            calls.forEach { println("[fcm] $it") }
            printedCalls += calls.size
            val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
            val starts = ReflectionHelpers.getField<List<Intent>>(instrumentation, "startedActivities")
            val started = synchronized(starts) { starts.toList() }.filter { printedStarts.add(it) }
            started.forEach { println("[activity] started $it") }
            calls.isNotEmpty() || started.isNotEmpty()
        }
    }

    override fun onSetupApplicationState() {
        Fcm.topics.clear()
        Fcm.calls.clear()
        printedCalls = 0
        printedStarts.clear()
    }

    companion object {
        private val app get() = RuntimeEnvironment.getApplication()

        /** The system ranks the app's process foreground (an activity shown) or cached (the user left it). */
        fun appInForeground(foreground: Boolean) {
            shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
                ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), arrayOf(app.packageName)).apply {
                    importance = if (foreground) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                }))
        }

        /** [ms] pass: waited for real, the main looper moved along, then the alarms now due fire. */
        fun timePasses(ms: Long) {
            Thread.sleep(ms)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
            val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
            for (alarm in alarms.scheduledAlarms) {
                val wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP
                if (alarm.triggerAtTime > (if (wallClock) System.currentTimeMillis() else SystemClock.elapsedRealtime())) continue
                println("[alarm] fires ${shadowOf(alarm.operation).savedIntent}")
                alarms.fireAlarm(alarm)
            }
        }

        /** The device's Settings app: a launcher entry and the date settings screen. */
        fun installSettingsApp() {
            val settings = "com.android.settings"
            val packages = shadowOf(app.packageManager)
            packages.installPackage(PackageInfo().apply {
                packageName = settings
                applicationInfo = ApplicationInfo().apply { packageName = settings; nonLocalizedLabel = "Settings" }
            })
            for ((name, filter) in listOf(
                "$settings.Settings" to IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
                "$settings.Settings\$DateTimeSettingsActivity" to IntentFilter(Settings.ACTION_DATE_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) },
            )) {
                val component = ComponentName(settings, name)
                packages.addActivityIfNotPresent(component).nonLocalizedLabel = "Settings"
                packages.addIntentFilterForActivity(component, filter)
            }
        }
    }
}
