/*
 * Holds an uploaded video's URL and metadata, and @Keep stops code shrinking from removing or
 * renaming the class.
 */
package biz.pridatra.data.model.response

import androidx.annotation.Keep

@Keep
data class VideoUploadResponse(
    val video_metadata: VideoMetadata,
    val video_url: String
)
