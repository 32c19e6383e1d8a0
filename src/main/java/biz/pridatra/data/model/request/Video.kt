/*
 * Pairs a video's metadata with its URL in one immutable value.
 */
package biz.pridatra.data.model.request

import biz.pridatra.data.model.response.VideoMetadata

data class Video(
    val video_metadata: VideoMetadata,
    val video_url: String
)
