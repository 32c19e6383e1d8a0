/*
 * Turns WorkManager state for a fixed list of request ids into progress, result and failure
 * callbacks that live as long as a `LifecycleOwner`. The manager must be added as an observer of
 * the owner's lifecycle, and its `onCreate` then starts three `LiveData` observers on the main
 * dispatcher. One observer counts succeeded ids. Another combines that count with the first
 * running worker's "progress" value to give an overall percentage. The third watches the last id
 * and reports the result or the failure once. The listener can be set or replaced at any time, and
 * each callback reads it when it fires.
 */
package biz.pridatra.utils.worker

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of [WorkProgressManager] that listens to changes in works progress
 * and notify the listener of the complete progress on works, finished, running, failed works
 */
class LifecycleAwareWorkProgressManager(
    private val workManager: WorkManager,
    private val workRequestIds: List<UUID>
) : WorkProgressManager, DefaultLifecycleObserver {

    /**
     * The success observer writes this count and the running observer reads it. It stays 0 until
     * the success query first emits.
     */
    private var completedWorks: Int = 0
    override var progressListener: WorkProgressManager.ProgressListener? = null
    /**
     * Both flags are reset to false in `startObservers`. After the first report they are set to
     * true, so repeated emissions of the same terminal state notify the listener only once.
     */
    private var resultSent: Boolean = true
    private var failureSent: Boolean = true

    /**
     * Each of these getters builds a fresh `WorkQuery` limited to `workRequestIds` and a single
     * state.
     */
    private val runningWorksQuery
        get() = WorkQuery.Builder.fromIds(workRequestIds)
            .addStates(listOf(WorkInfo.State.RUNNING))
            .build()

    private val successWorksQuery
        get() = WorkQuery.Builder.fromIds(workRequestIds)
            .addStates(listOf(WorkInfo.State.SUCCEEDED))
            .build()

    private val failureWorkQuery
        get() = WorkQuery.Builder.fromIds(workRequestIds)
            .addStates(listOf(WorkInfo.State.FAILED))
            .build()

    /**
     * `LiveData.observe` must run on the main thread. Each observer is removed automatically when
     * the owner is destroyed.
     */
    private fun startObservers(owner: LifecycleOwner) {
        resultSent = false
        failureSent = false

        // observe completed works so we know when the first work is done
        workManager.getWorkInfosLiveData(successWorksQuery)
            .apply {
                // `it.size` counts the succeeded ids. For example, once compression has finished
                // in a two-step chain, this becomes 1.
                observe(owner) {
                    completedWorks = it.size
                }
            }

        // observe current running work progress
        workManager.getWorkInfosLiveData(runningWorksQuery)
            .apply {
                // Only the first running `WorkInfo` is read. Its Float "progress" is truncated, so
                // 57.8 becomes 57, and a missing key gives 0.
                observe(owner) { workInfos ->
                    if (workInfos.size > 0) {
                        val progress = workInfos[0].progress.getFloat(
                            "progress", 0.0f
                        ).toInt()

                        // For example, with 2 works, 1 completed and progress 50, the total is
                        // (100/2)*1 + 50/2 = 75.
                        val totalProgress = getTotalProgress(numberOfWorks, completedWorks, progress)

                        progressListener?.onProgress(totalProgress)
                    }
                }
            }

        // observe for finished or failed works
        workManager.getWorkInfoByIdLiveData(workRequestIds.last())
            .apply {
                // Only the last request id, the chain's final worker, is watched for success or
                // failure: it writes "output_data", and an earlier failure fails it too. last()
                // throws NoSuchElementException when the id list is empty.
                observe(owner) { workinfo ->
                    workinfo?.let {
                        when (it.state) {
                            WorkInfo.State.SUCCEEDED -> {
                                if (!resultSent) {
                                    // `getString` returns null when the last worker wrote no
                                    // "output_data" value.
                                    progressListener?.onResult(
                                        it.outputData.getString(
                                            "output_data"
                                        )
                                    )
                                    resultSent = true
                                }
                            }

                            WorkInfo.State.FAILED -> {
                                if (!failureSent) {
                                    progressListener?.onFailure()
                                    failureSent = true
                                }
                            }

                            else -> {
                                // Do Nothing
                            }
                        }
                    }
                }
            }
    }

    /**
     * Integer division truncates the result. With 3 works, 2 completed and progress 100, the total
     * is 33*2 + 33 = 99, so it never reaches 100. A `numberOfWorks` of 0 throws
     * `ArithmeticException`.
     */
    override fun getTotalProgress(numberOfWorks: Int, completedWorks: Int, progress: Int): Int {
        return ((100 / numberOfWorks) * completedWorks) + progress / numberOfWorks
    }

    /**
     * This is recomputed from the list on every read.
     */
    private val numberOfWorks get() = workRequestIds.size

    /**
     * `startObservers` is launched on `Dispatchers.Main` because it registers observers through
     * `LiveData.observe`.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        CoroutineScope(Dispatchers.Main).launch {
            startObservers(owner)
        }
    }

    /**
     * These lifecycle overrides only delegate to `super`. Observer cleanup is left to `LiveData`'s
     * binding to the owner.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    companion object {
        private const val TAG = "WorkProgressManager"
    }
}
