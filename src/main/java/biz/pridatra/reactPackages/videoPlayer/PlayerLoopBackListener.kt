/*
 * Declares a single callback that hands a ReactPlayerView to its implementer.
 */
package biz.pridatra.reactPackages.videoPlayer

interface PlayerLoopBackListener {
    fun onFirstFrameRendered(view: ReactPlayerView)
}
