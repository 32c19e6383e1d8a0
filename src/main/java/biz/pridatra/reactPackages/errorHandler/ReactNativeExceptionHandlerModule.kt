package biz.pridatra.reactPackages.errorHandler

import android.util.Log

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ReactNativeExceptionHandlerModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private var callbackHolder: Callback? = null
    private var originalHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        /**
         * Shared by all module instances. When null, the crash goes from the JavaScript callback to
         * the former default handler and to quitting, as the setup's options ask.
         */
        private var nativeExceptionHandler: NativeExceptionHandler? = null
        fun setNativeExceptionHandler(handler: NativeExceptionHandler?) {
            nativeExceptionHandler = handler
        }
    }

    @ReactMethod
    fun setHandlerforNativeException(executeOriginalHandler: Boolean, forceToQuit: Boolean, callback: Callback?) {
        callbackHolder = callback
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Saved so the replacement can pass the crash on to whichever handler was the default
        // before the first call; a later call would find this module's own handler there.
        originalHandler = originalHandler ?: oldHandler
        val newHandler = Thread.UncaughtExceptionHandler { thread, throwable ->
            val stackTrace = Log.getStackTraceString(throwable)
            callbackHolder!!.invoke(stackTrace)
            // Runs after the JavaScript callback has received the stack trace text.
            nativeExceptionHandler?.handleNativeException(thread, throwable, originalHandler)
            if (nativeExceptionHandler == null) {
                if (executeOriginalHandler) originalHandler?.uncaughtException(thread, throwable)
                if (forceToQuit) System.exit(0)
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(newHandler)
    }

    override fun getName(): String {
        return "ReactNativeExceptionHandler"
    }
}
