/*
 * Builds a two-step WorkManager chain for one input: a compression request fed with the input's
 * `Data`, then an upload request that runs after it. Both are registered under one unique work
 * name. On API 31 and above, both requests are marked expedited, and they fall back to normal work
 * when the expedited quota is used up. The built request ids are recorded, compression first and
 * upload last, so that callers can query progress. The returned continuation is not enqueued here,
 * so the caller must call `enqueue()` on it.
 */
package biz.pridatra.utils.video

import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import biz.pridatra.data.model.workModels.VideoCompressUploadWorkData
import biz.pridatra.utils.worker.WorkSequence
import biz.pridatra.workers.VideoCompressionWorker
import biz.pridatra.workers.VideoUploadWorker
import java.util.UUID

/**
 * Implementation of [WorkSequence] that creates a sequence of [VideoCompressionWorker]
 * and [VideoUploadWorker]
 */
class VideoCompressUploadWorkSequence(private val workManager: WorkManager) :
    WorkSequence<VideoCompressUploadWorkData> {

    /**
     * Each call to `createWorkContinuation` appends two ids and never clears the list, so after
     * two calls it holds four ids.
     */
    private val workIds = arrayListOf<UUID>()

    /**
     * Returns the same backing list, not a copy, so ids added by later calls show up through this
     * property.
     */
    override val workRequestIds: List<UUID>
        get() = workIds

    override fun createWorkContinuation(input: VideoCompressUploadWorkData): WorkContinuation {

        val videoCompressRequestBuilder =
            OneTimeWorkRequest.Builder(VideoCompressionWorker::class.java)
                .setInputData(input.toWorkData())

        // No input is set on the upload request, so under WorkManager chaining its input is the
        // compression worker's output data.
        val videoUploadWorkRequestBuilder =
            OneTimeWorkRequest.Builder(VideoUploadWorker::class.java)

        // only add on Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val policy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            videoCompressRequestBuilder.setExpedited(policy)
            videoUploadWorkRequestBuilder.setExpedited(policy)
        }

        val videoCompressWorkRequest = videoCompressRequestBuilder.build()
        val videoUploadWorkRequest = videoUploadWorkRequestBuilder.build()

        // The upload id goes last, so a reader of `workRequestIds.last()` gets the final worker of
        // the chain.
        workIds.addAll(listOf(videoCompressWorkRequest.id, videoUploadWorkRequest.id))

        // Under `APPEND_OR_REPLACE`, a pending chain with this name gets the new chain appended,
        // while a failed or cancelled chain is replaced.
        return workManager
            .beginUniqueWork(
                "video-compression-upload-unique-work",
                ExistingWorkPolicy.APPEND_OR_REPLACE, // APPEND_OR_REPLACE child work will be executed only if the initial work is successful
                videoCompressWorkRequest
            )
            .then(videoUploadWorkRequest)
    }

}
