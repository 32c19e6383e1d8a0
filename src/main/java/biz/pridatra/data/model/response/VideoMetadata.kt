/*
 * Holds a video's duration, height, width and thumbnail, all as non-null strings rather than
 * numbers.
 */
package biz.pridatra.data.model.response

import androidx.annotation.Keep

@Keep
data class VideoMetadata(
    val duration: String,
    val height: String,
    val thumbnail: String,
    val width: String
)
