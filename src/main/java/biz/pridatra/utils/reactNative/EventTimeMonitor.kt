package biz.pridatra.utils.reactNative

import android.os.SystemClock

/**
 * Throttles the `video_progress` events sent to JS. One state is shared by every module that asks,
 * so at most one progress event gets through per [MIN_INTERVAL_MS]; the ones in between are dropped.
 */
object EventTimeMonitor {

    private const val MIN_INTERVAL_MS = 500L

    // Starts one interval back, so the first event always goes through.
    private var lastSentAt = -MIN_INTERVAL_MS

    fun shouldSendEvent(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastSentAt < MIN_INTERVAL_MS) return false
        lastSentAt = now
        return true
    }
}
