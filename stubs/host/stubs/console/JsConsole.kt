package stubs.console

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import biz.pridatra.ui.MainActivity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.api.ApiServer
import stubs.react.AppHost
import stubs.react.JsRecorder

/**
 * Stand-in for the app's JavaScript side, the README's start command:
 *
 *     mvn -q test -Dtest=JsConsole -Djs=FILE      (without -Djs it reads Maven's standard input)
 *
 * It starts MainApplication and MainActivity, then reads one call a line, e.g.
 * `StorageManager.setItem("k", "v")`, and calls that module's @ReactMethod as the bridge would, on the
 * native modules thread. Arguments are JSON; Promise and Callback parameters are left out of the line:
 * the console passes its own, which print `-> resolve(...)`, `-> reject(...)`, `-> callback(...)`.
 * `$API` in a line stands for the API stand-in's address (its port changes every run).
 * After each line it lets the app run until idle and prints each call sent to JS (`<- ...`), each
 * notification posted and each host report (ConsoleHosts). Lines starting with a ConsoleHosts key go
 * to that host; blank lines and lines starting with # are skipped. Its own host lines:
 *
 *     app.launch          the user leaves the app and opens it again from the launcher: the MainActivity
 *                         showing finishes, a new one is created, started and resumed
 *     app.crash boom      a thread of the app ends with an uncaught RuntimeException("boom")
 */
@RunWith(RobolectricTestRunner::class)
class JsConsole {
    @Test
    fun run() {
        start()
        val input = System.getProperty("js")?.let(::File) ?: mavenStdin()
        input.bufferedReader().useLines { lines -> lines.forEach(::line) }
    }

    /** Surefire's forked JVM talks to Maven over its own standard input; Maven's is the terminal's. */
    private fun mavenStdin(): File {
        fun stdin(process: ProcessHandle) = Files.readSymbolicLink(Path.of("/proc/${process.pid()}/fd/0"))
        val own = stdin(ProcessHandle.current())
        val maven = generateSequence(ProcessHandle.current()) { it.parent().orElse(null) }.first { stdin(it) != own }
        return File("/proc/${maven.pid()}/fd/0")
    }

    companion object {
        private val call = Regex("""(\w+)\.(\w+)\((.*)\)""")
        private var printedCalls = 0
        /** The notifications shown at the last report, by id: one posted again with the same text (a progress step) is not printed again. */
        private val printedNotifications = mutableMapOf<Int, String>()
        private var activity: ActivityController<MainActivity>? = null

        init {
            ConsoleHosts.lines["app.launch"] = {
                activity?.run { pause().stop(); get().finish(); destroy() }
                activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
            }
            ConsoleHosts.lines["app.crash "] = { message -> Thread { throw RuntimeException(message.trim()) }.apply { start(); join() } }
        }

        /** Starts MainActivity (create, start, resume) and lets the bridge start "anarFrontend". */
        fun start() {
            JsRecorder.calls.clear()
            printedCalls = 0
            activity = Robolectric.buildActivity(MainActivity::class.java).setup()
            AppHost.settle(::report)
        }

        fun line(text: String) {
            val line = text.trim().replace("\$API", ApiServer.url)
            if (line.isEmpty() || line.startsWith("#")) return
            println("> $line")
            try {
                val host = ConsoleHosts.lines.entries.firstOrNull { line.startsWith(it.key) }
                if (host != null) host.value(line.removePrefix(host.key)) else callModule(line)
            } catch (e: Exception) {
                var cause: Throwable = e
                while ((cause is ExecutionException || cause is InvocationTargetException) && cause.cause != null) cause = cause.cause!!
                println("! $cause")
            }
            AppHost.settle(::report)
        }

        private fun callModule(line: String) {
            val (moduleName, methodName, argsText) = call.matchEntire(line)?.destructured
                ?: throw IllegalArgumentException("not a call: Module.method(args)")
            val module = AppHost.manager.currentReactContext?.catalystInstance?.getNativeModule(moduleName)
                ?: throw IllegalArgumentException("unknown module $moduleName")
            val method = generateSequence<Class<*>>(module.javaClass) { it.superclass }
                .flatMap { it.declaredMethods.asSequence() }
                .firstOrNull { it.name == methodName && it.isAnnotationPresent(ReactMethod::class.java) }
                ?: throw IllegalArgumentException("unknown method $moduleName.$methodName")
            val args = JSONArray("[$argsText]")
            val jsTypes = method.parameterTypes.filter { it != Promise::class.java && it != Callback::class.java }
            require(args.length() == jsTypes.size) { "$moduleName.$methodName takes ${jsTypes.size} arguments, got ${args.length()}" }
            var next = 0
            val values = method.parameterTypes.map { type ->
                when (type) {
                    Promise::class.java -> printing(Promise::class.java) { name, values -> "$name(${values.joinToString(", ") { json(it) }})" }
                    Callback::class.java -> printing(Callback::class.java) { _, values -> "callback(${(values[0] as Array<*>).joinToString(", ") { json(it) }})" }
                    else -> convert(args.get(next++), type)
                }
            }
            invoke(method, module, values)
        }

        private fun invoke(method: Method, module: Any, values: List<Any?>) {
            val task = FutureTask { method.invoke(module, *values.toTypedArray()) }
            AppHost.manager.currentReactContext!!.runOnNativeModulesQueueThread(task)
            AppHost.settle { task.isDone }
            val result = task.get()
            if (method.returnType != Void.TYPE) println("-> return(${json(result)})")
        }

        private fun convert(value: Any?, type: Class<*>): Any? = when {
            value == JSONObject.NULL -> if (type.isPrimitive) throw IllegalArgumentException("null for a ${type.simpleName}") else null
            type == String::class.java -> value as String
            type == Int::class.java || type == Int::class.javaObjectType -> (value as Number).toInt()
            type == Long::class.java || type == Long::class.javaObjectType -> (value as Number).toLong()
            type == Double::class.java || type == Double::class.javaObjectType -> (value as Number).toDouble()
            type == Float::class.java || type == Float::class.javaObjectType -> (value as Number).toFloat()
            type == Boolean::class.java || type == Boolean::class.javaObjectType -> value as Boolean
            type == ReadableMap::class.java -> js(value as JSONObject)
            type == ReadableArray::class.java -> js(value as JSONArray)
            else -> throw IllegalArgumentException("can't pass a ${type.simpleName} from JS")
        }

        /** A JSON value as the bridge hands it to Java: numbers are doubles, objects and arrays Java-only. */
        private fun js(value: Any?): Any? = when (value) {
            JSONObject.NULL -> null
            is Number -> value.toDouble()
            is JSONObject -> JavaOnlyMap.of(*value.keys().asSequence().flatMap { sequenceOf(it, js(value.get(it))) }.toList().toTypedArray())
            is JSONArray -> JavaOnlyArray.of(*(0 until value.length()).map { js(value.get(it)) }.toTypedArray())
            else -> value
        }

        private fun json(value: Any?): String = JsRecorder.json(if (value is Throwable) value.message else value)

        @Suppress("UNCHECKED_CAST")
        private fun <T> printing(type: Class<T>, say: (String, Array<Any?>) -> String): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, values ->
                if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(type.simpleName, *(values ?: emptyArray()))
                println("-> " + say(method.name, values ?: emptyArray()))
                null
            } as T

        /** Prints the calls sent to JS, the notifications posted and the host reports since the last time. */
        private fun report(): Boolean {
            var printed = false
            while (printedCalls < JsRecorder.calls.size) {
                println("<- " + JsRecorder.calls[printedCalls++])
                printed = true
            }
            val notifications = AppHost.app.getSystemService(NotificationManager::class.java).activeNotifications
            val shown = notifications.associate { posted ->
                val extras = posted.notification.extras
                val link = posted.notification.contentIntent?.let { shadowOf(it).savedIntent.data }
                posted.id to "${posted.notification.channelId}: " +
                    "${extras.getCharSequence(Notification.EXTRA_TITLE)} / ${extras.getCharSequence(Notification.EXTRA_TEXT)}" + (link?.let { " -> $it" } ?: "")
            }
            for ((id, text) in shown.filter { printedNotifications[it.key] != it.value }) {
                println("[notification] #$id $text")
                printed = true
            }
            printedNotifications.clear()
            printedNotifications.putAll(shown)
            ConsoleHosts.reports.forEach { printed = it() || printed }
            return printed
        }
    }
}
