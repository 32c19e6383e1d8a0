package biz.pridatra.utils.video.compression

/**
 * Observer that should be notified about the compression progress for a video.
 */
interface CompressionProgressObserver {
    /**
     * Called whenever the progress for a video changes
     * @param progress The new progress for a video.
     */
    fun onProgress(progress: Float)
}
