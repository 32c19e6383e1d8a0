/*
 * Lets app code take over uncaught crashes, given the prior default handler.
 */
package biz.pridatra.reactPackages.errorHandler

interface NativeExceptionHandler {
    fun handleNativeException(thread: Thread, throwable: Throwable, uncaughtExceptionHandler: Thread.UncaughtExceptionHandler?)

}
