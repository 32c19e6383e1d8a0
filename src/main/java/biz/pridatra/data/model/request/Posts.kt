/*
 * Pairs post text with a video URL and its metadata; @Keep keeps the fields through code
 * shrinking.
 */
package biz.pridatra.data.model.request

import androidx.annotation.Keep
import biz.pridatra.data.model.response.VideoMetadata

@Keep
data class Posts (
    val content: String,
    val video_metadata: VideoMetadata,
    val video_url: String
)
