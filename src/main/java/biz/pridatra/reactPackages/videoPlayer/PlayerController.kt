/*
 * Declares the playback options and commands that ReactPlayerView implements for the player it
 * wraps.
 */
package biz.pridatra.reactPackages.videoPlayer

interface PlayerController {
    fun setAutoPlay(autoPlay: Boolean?)
    fun setAutoPause(autoPause: Boolean?)

    fun setLoop(loop: Int?)
    fun setMuted(muted: Boolean?)

    fun showControls(show: Boolean?)

    fun pause()
    fun play()
    fun restart()
}
