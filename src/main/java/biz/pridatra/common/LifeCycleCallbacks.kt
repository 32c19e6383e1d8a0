/*
 * Registers itself with an Application as an activity lifecycle listener at most once. The guard
 * is a companion flag shared by all instances, so a second register call on any instance only logs
 * and returns. A null application is also rejected with a log line. Every lifecycle callback body
 * is empty, so registration currently has no effect on activities.
 */
package biz.pridatra.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler

class LifeCycleCallbacks @Inject constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private const val TAG = "LifeCycleCallbacks"
        /**
         * Kept in the companion, so it is shared by all instances; it is never reset.
         */
        private var registered = false
        private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Exceptions are ignored
            }
        }
    }

    fun register(application: Application?) {
        if (application == null) {
            Log.e(TAG, "Application is null")
            return
        }

        if (registered) {
            Log.e(TAG, "Application is already registered")
            return
        }

        application.registerActivityLifecycleCallbacks(this)
        registered = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
