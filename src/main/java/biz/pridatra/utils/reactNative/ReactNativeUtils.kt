package biz.pridatra.utils.reactNative

import android.content.Context
import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.p_2
import com.facebook.react.r
import com.facebook.react.s_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Both branches resume with a context, so this suspends until one is produced.
 */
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
        (this.applicationContext as p_2)
            .reactNativeHost.reactInstanceManager

    // A non-null result goes straight to ifPresent and returns; orElse is then never called.
    reactInstanceManager.A()?.let {
        return ifPresent(it)
    }

    // This listener calls orElse on the first initialization it sees, then passes itself to g0.
    val reactApplicationContextChangeLister = object : r {
        override fun onReactContextInitialized(context: ReactContext) {
            orElse(context)
            reactInstanceManager.g0(this)
        }
    }

    // The listener is added before the F()/v() step below runs.
    reactInstanceManager.o(reactApplicationContextChangeLister)

    if (!reactInstanceManager.F()) reactInstanceManager.v()
}

internal fun initializeFlipper(
    context: Context,
    reactInstanceManager: s_2
) {
}
