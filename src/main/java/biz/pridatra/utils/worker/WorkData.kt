package biz.pridatra.utils.worker

import androidx.work.Data

/**
 * Represents a data that needs to be transformed to [Data] for workers
 */
interface WorkData {

    /**
     * Transforms the [WorkData] to [Data] to be used in worker as input data
     */
    fun toWorkData(): Data
}
