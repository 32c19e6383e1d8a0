/*
 * Packs a business id and a picked video's location, size and duration into WorkManager input Data
 * under fixed string keys, so a background job can read them back by the same keys.
 */
package biz.pridatra.data.model.workModels

import androidx.work.Data
import androidx.work.workDataOf
import biz.pridatra.data.model.dto.PickedVideo
import biz.pridatra.utils.worker.WorkData

data class VideoCompressUploadWorkData(
    val businessId: Int,
    val pickedVideo: PickedVideo
) : WorkData {
    override fun toWorkData(): Data {
        // workDataOf throws IllegalArgumentException for any value type Data cannot store, and
        // WorkManager rejects Data larger than its 10 KB limit.
        return workDataOf(
            Pair("business_id", businessId),
            Pair("video_compress_input", pickedVideo.uri),
            Pair("meta_height", pickedVideo.height),
            Pair("meta_width", pickedVideo.width),
            Pair("meta_duration", pickedVideo.playableDuration)
        )
    }
}
