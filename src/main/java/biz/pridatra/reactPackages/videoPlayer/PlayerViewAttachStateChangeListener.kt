/*
 * Callbacks ReactPlayerView fires when it becomes fully visible or leaves its window.
 */
package biz.pridatra.reactPackages.videoPlayer

interface PlayerViewAttachStateChangeListener {
    fun viewFullyAttached(view: ReactPlayerView)
    fun viewFullyDetached(view: ReactPlayerView)
}
