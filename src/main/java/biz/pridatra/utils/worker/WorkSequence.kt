package biz.pridatra.utils.worker

import androidx.work.WorkContinuation
import java.util.UUID

/**
 * Represents a sequence of workers that needs to be work together sequentially
 */
interface WorkSequence<T: WorkData> {

    /**
     * the ids of all [OneTimeWorkRequest] inside the sequence
     */
    val workRequestIds: List<UUID>

    /**
     * Creates the sequence of [OneTimeWorkRequest] using worker chaining
     *
     * @param input The data that needs to be a part of sequence
     *
     * @return [WorkContinuation] of all the works on the queue
     */
    fun createWorkContinuation(input : T): WorkContinuation
}
