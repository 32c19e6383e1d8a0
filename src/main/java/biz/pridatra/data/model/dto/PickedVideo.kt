/*
 * Describes a picked video's size, name, dimensions and duration; its uri may be null.
 */
package biz.pridatra.data.model.dto

data class PickedVideo(
    val fileSize: Int,
    val filename: String,
    val height: Int,
    val playableDuration: Int,
    val uri: String?,
    val width: Int
)
