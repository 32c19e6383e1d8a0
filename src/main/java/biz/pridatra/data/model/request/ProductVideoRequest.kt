/*
 * Describes a product video upload as JSON for Gson: listing text, price, optional category IDs
 * and a nested block of video file attributes.
 */
package biz.pridatra.data.model.request

import com.google.gson.annotations.SerializedName

data class ProductVideoRequest(
    @SerializedName("content")
    val content: String,
    @SerializedName("creation_token")
    val creationToken: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("industry_id")
    val industryId: String?,
    @SerializedName("price")
    val price: String,
    @SerializedName("product_type_id")
    val productTypeId: String?,
    @SerializedName("video_attributes")
    val videoAttributes: VideoAttributes
) {
    /**
     * Duration, size and dimensions are typed as String, so they are sent as JSON strings and
     * callers must format them.
     */
    data class VideoAttributes(
        @SerializedName("duration")
        val duration: String,
        @SerializedName("file_name")
        val fileName: String,
        @SerializedName("height")
        val height: String,
        @SerializedName("thumbnail")
        val thumbnail: String,
        @SerializedName("width")
        val width: String,
    )
}
