/*
 * Wraps a media3 PlayerView for React Native so its player plays while the view lies wholly inside
 * the window's visible frame, and stops once the view lies wholly outside it. Attaching registers
 * a scroll listener, shows the thumbnail and checks visibility at once; detaching removes the
 * listener, stops the player and notifies the attach-state listener. The player is not created
 * here, so player calls are skipped while it is null.
 */
package biz.pridatra.reactPackages.videoPlayer

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import biz.pridatra.R
import com.bumptech.glide.Glide
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter

@SuppressLint("ViewConstructor")
class ReactPlayerView(
    private val reactContext: ReactContext,
    private val playerStateListener: PlayerViewAttachStateChangeListener
) : PlayerView(reactContext), View.OnAttachStateChangeListener, PlayerController {
    companion object {
        private const val TAG = "ReactPlayerView"
    }

    /**
     * Only stored here and read back through getAutoPlay; nothing in this class starts playback
     * from it.
     */
    private var autoPlay = false
    /**
     * A Player repeat-mode constant set by setLoop; it stays null until setLoop runs while a
     * player is set.
     */
    var loopMode: Int? = null
    private var thumbnail: String? = null
    var src: String? = null

    /**
     * Added last in initializePlayer, so it draws over the player; FIT_XY stretches the image to
     * fill the view.
     */
    private var imageView: ImageView = ImageView(reactContext).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.FIT_XY
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        visibility = VISIBLE
    }

    /**
     * On the window's observer only while attached, so a detached view is not kept by it.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        handleScroll()
    }

    init {
        initializePlayer()
        addOnAttachStateChangeListener(this)

        // A new view normally has no parent yet, so isShown is false here; the attach callback
        // repeats the check.
        if (isFullyVisible()) {
            playerStateListener.viewFullyAttached(this)
        }
    }

    private fun calculateViewFullyHidden(): Boolean {
        if (!isShown) {
            return true
        }

        val actualPosition = Rect()
        getWindowVisibleDisplayFrame(actualPosition)

        val screen: IntArray = intArrayOf(0, 0)
        getLocationInWindow(screen)
        val viewTop = screen[1]
        val viewLeft = screen[0]
        val viewBottom = viewTop + height
        val viewRight = viewLeft + width


        val viewRect = Rect(
            viewLeft,
            viewTop,
            viewRight,
            viewBottom
        )

        // Rect.intersects needs real overlap, so edges that only touch count as hidden; a frame of
        // 0..1920 with a view at 2000..2600 gives true.
        return !Rect.intersects(actualPosition, viewRect)
    }

    private fun calculateViewFullyVisible(): Boolean {
        if (!isShown) {
            return false
        }

        val actualPosition = Rect()
        getWindowVisibleDisplayFrame(actualPosition)

        val screen: IntArray = intArrayOf(0, 0)
        getLocationInWindow(screen)
        val viewTop = screen[1]
        val viewLeft = screen[0]
        val viewBottom = viewTop + height
        val viewRight = viewLeft + width


        val viewRect = Rect(
            viewLeft,
            viewTop,
            viewRight,
            viewBottom
        )

        // Needs the whole rect inside the frame, edges included: a frame of 0..1920 with a view at
        // 1500..2100 is not fully visible.
        return actualPosition.contains(viewRect)
    }

    /**
     * A view that is partly on screen is neither fully visible nor hidden, so playback is left as
     * it is.
     */
    private fun handleScroll() {
        if (isFullyVisible()) {
            // Skips while playing, so scrolling does not notify the listener again on every tick.
            if (player?.isPlaying == true) {
                return
            }

            // Reattach the view and play
            playerStateListener.viewFullyAttached(this)
            play()
        } else if (isFullyHidden()) {
            // Detach the view and stop the video
            stop()
        }
    }

    private fun initializePlayer() {
        setShowNextButton(false)
        setShowPreviousButton(false)
        setShowSubtitleButton(false)

        setShowBuffering(SHOW_BUFFERING_ALWAYS)

        addView(imageView)
    }

    private fun isFullyHidden(): Boolean {
        return calculateViewFullyHidden()
    }

    private fun stop() {
        player?.stop()
    }


    fun getAutoPlay(): Boolean {
        return autoPlay
    }

    fun hideThumbnail() {
        imageView.visibility = INVISIBLE
    }

    fun isFullyVisible(): Boolean {
        return calculateViewFullyVisible()
    }

    override fun onViewAttachedToWindow(v: View) {
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        showThumbnail()
        // Runs the check now so a view already fully on screen starts without waiting for a
        // scroll.
        handleScroll()
    }

    override fun onViewDetachedFromWindow(v: View) {
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        (v as? ReactPlayerView)?.let {
            stop()
            playerStateListener.viewFullyDetached(it)
        }
    }

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.play()
    }

    override fun restart() {
        player?.seekTo(0)
        player?.playWhenReady = true
    }

    /**
     * Delivers through the RCTEventEmitter JS module, addressed by this view's id.
     */
    fun sendEventToJs(eventName: String, writeableMap: WritableMap) {
        reactContext.getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(id, eventName, writeableMap)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    override fun setLoop(loop: Int?) {
        player ?: return
        // 1 repeats one item, 2 repeats all, and null or any other number turns repeat off;
        // without a player, loopMode keeps its old value.
        loopMode = when (loop) {
            1 -> Player.REPEAT_MODE_ONE
            2 -> Player.REPEAT_MODE_ALL
            else -> Player.REPEAT_MODE_OFF
        }
    }

    override fun setMuted(muted: Boolean?) {
        val player = player ?: return
        player.volume = if (muted == true) 0F else 1F
    }


    fun setThumbnail(src: String) {
        thumbnail = src

        // Glide loads the image asynchronously and sets it on the overlay when ready.
        Glide.with(reactContext).load(src).into(imageView)
    }

    override fun showControls(show: Boolean?) {
        if (show == true) {
            findViewById<View>(R.id.exo_controller).visibility = VISIBLE
            showController()
            useController = true
        } else {
            findViewById<View>(R.id.exo_controller).visibility = GONE
            hideController()
            useController = false
        }
    }

    fun showThumbnail() {
        imageView.visibility = VISIBLE
    }

    override fun setAutoPause(autoPause: Boolean?) {

    }

    override fun setAutoPlay(autoPlay: Boolean?) {
        this.autoPlay = autoPlay ?: false
    }

}
