/*
 * Metadata attached to a chat message; video messages use VideoMessageMetaData holding a list of
 * video entries.
 */
package biz.pridatra.data.model.request

sealed class ChatMetaData {
    data class VideoMessageMetaData(val video: List<VideoUrlAndMetaData>) : ChatMetaData()
}
