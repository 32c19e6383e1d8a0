/*
 * Holds a video URL with its metadata, the same two fields as Video but with the URL declared
 * first.
 */
package biz.pridatra.data.model.request

import biz.pridatra.data.model.response.VideoMetadata

data class VideoUrlAndMetaData(
    val video_url: String,
    val video_metadata: VideoMetadata
)
