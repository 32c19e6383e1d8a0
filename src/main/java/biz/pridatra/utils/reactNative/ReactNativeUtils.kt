/*
 * Gives callback and suspending access to the app's React Native context, reached through the
 * application's ReactApplication host, and converts a Bundle into a WritableMap for the bridge.
 * withReactContext passes the current context at once if one exists. Otherwise it registers a
 * one-shot listener and starts context creation if it has not begun. getReactContext wraps this so
 * that both paths resume the same continuation.
 */
package biz.pridatra.utils.reactNative

import android.content.Context
import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun Context.getReactContext(): ReactContext {
    return suspendCancellableCoroutine { continuation ->
        this.withReactContext(
            ifPresent = {
                continuation.resume(it)
            },
            orElse = {
                continuation.resume(it)
            }
        )
    }
}

fun Bundle.toWriteableMap(): WritableMap {
    return Arguments.fromBundle(this)
}

fun Context.withReactContext(
    ifPresent: (ReactContext) -> Unit = {},
    orElse: (ReactContext) -> Unit = {},
) {
    val reactInstanceManager =
        (this.applicationContext as ReactApplication)
            .reactNativeHost.reactInstanceManager

    reactInstanceManager.currentReactContext?.let {
        // Returning here means no listener is added and no creation is started when a context
        // already exists.
        return ifPresent(it)
    }

    // This listener calls orElse on the first initialization it sees, then removes itself.
    val contextInitializedListener = object : ReactInstanceEventListener {
        override fun onReactContextInitialized(context: ReactContext) {
            orElse(context)
            reactInstanceManager.removeReactInstanceEventListener(this)
        }
    }

    // The listener is added before context creation is started below.
    reactInstanceManager.addReactInstanceEventListener(contextInitializedListener)

    // If creation has already started, the listener added above simply waits for that run to
    // finish.
    if (!reactInstanceManager.hasStartedCreatingInitialContext()) reactInstanceManager.createReactContextInBackground()
}

internal fun initializeFlipper(
    context: Context,
    reactInstanceManager: ReactInstanceManager
) {
}
