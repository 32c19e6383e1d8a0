/*
 * A Media3 PlayerView that also stores per-view playback settings and state, and sends named
 * events with a payload to JS for the React view whose tag is this view's id.
 */
package biz.pridatra.reactPackages.videoPlayer.feedVideo

import android.annotation.SuppressLint
import android.view.ViewTreeObserver

import androidx.media3.ui.PlayerView

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter

@SuppressLint("ViewConstructor")
class FeedVideoPlayerView(private val reactContext: ReactContext) :
    PlayerView(reactContext) {

    var autoPlay: Boolean = false
    var playbackStartTime: Long = 0
    var playbackAnalyticsState = PlaybackAnalyticsState.NOT_READY
    var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    fun sendEventToJs(eventName: String, writeableMap: WritableMap) {
        val reactEvent = reactContext.getJSModule(RCTEventEmitter::class.java)
        // id is the React tag set on this view, so receiveEvent routes the event to the matching
        // JS component.
        reactEvent.receiveEvent(id, eventName, writeableMap)
    }

    enum class PlaybackAnalyticsState {
        NOT_READY,
        READY,
    }

}
