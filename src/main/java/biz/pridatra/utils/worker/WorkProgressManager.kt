package biz.pridatra.utils.worker

/**
 * Entity that can keep track of the progress made by several workers over time
 * and notify the listeners of that progress
 */
interface WorkProgressManager {

    /**
     * Listener of work progress changes
     */
    interface ProgressListener {

        /**
         * Called when the works finished, and gives the result of the whole work
         * @param result the output of the works, this comes from last executed work for example
         * [VideoUploadWorker]
         */
        fun onResult(result: String?)

        /**
         * Called when the works fail at any point of time
         */
        fun onFailure()

        /**
         * Called when the works progress has changed
         * @param progress the current work progress average out of 100
         */
        fun onProgress(progress: Int)
    }

    /**
     * set [ProgressListener] you wanna use
     */
    var progressListener: ProgressListener?

    /**
     * Calculate the total progress of all works
     *
     * @param numberOfWorks is used to know the average out of 100 [100 / numberOfWorks]
     * @param completedWorks is used to add progress of all works completed
     * @param progress current progress of latest work
     *
     * @return total progress out of 100
     */
    fun getTotalProgress(
        numberOfWorks: Int,
        completedWorks: Int,
        progress: Int
    ): Int
}
