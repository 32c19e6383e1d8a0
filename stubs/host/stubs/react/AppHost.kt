package stubs.react

import android.app.Application
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import biz.pridatra.utils.reactNative.withReactContext
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for Android running the app between events under Robolectric: the main looper (with its
 * clock), the React queue threads, other background threads and WorkManager run until they are idle
 * for a while (bounded), and the React context is reached as the app reaches it (withReactContext).
 */
object AppHost {
    val app: Application get() = RuntimeEnvironment.getApplication()

    val manager: ReactInstanceManager get() = (app as ReactApplication).reactNativeHost.reactInstanceManager

    /** The bridge's context, created through the app's own withReactContext when there is none yet. */
    fun reactContext(): ReactContext {
        var reactContext: ReactContext? = null
        app.withReactContext(ifPresent = { reactContext = it }, orElse = { reactContext = it })
        settle { reactContext != null }
        return reactContext ?: error("the React context was not created")
    }

    /**
     * Runs loopers and threads for at most 10 s: given [done], until it holds (work on threads that are
     * not watched, such as Dispatchers.IO, may still be under way when all is quiet); without it, until
     * nothing moved for a while. [report] prints what happened and says whether anything did.
     */
    fun settle(report: () -> Boolean = { false }, done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 10_000
        var quiet = 0
        while ((if (done == null) quiet < 20 else !done()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
            quiet = if (report() || busy()) 0 else quiet + 1
        }
        report()
    }

    private fun busy(): Boolean {
        if (!shadowOf(Looper.getMainLooper()).isIdle) return true
        if (manager.hasStartedCreatingInitialContext() && manager.currentReactContext == null) return true
        val queues = manager.currentReactContext?.catalystInstance?.reactQueueConfiguration
        if (queues != null && listOf(queues.nativeModulesQueueThread, queues.jsQueueThread)
                .any { !shadowOf((it as MessageQueueThreadImpl).looper).isIdle }) return true
        val work = WorkManagerImpl.getInstance() ?: return false
        // a chain's next step is ENQUEUED (with no delay) or BLOCKED between its steps
        return work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED)).get()
            .any { it.state != WorkInfo.State.ENQUEUED || it.initialDelayMillis == 0L }
    }
}
