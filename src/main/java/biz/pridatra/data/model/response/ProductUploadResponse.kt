/*
 * Holds the JSON body returned after a post upload as Gson-mapped Kotlin values. The top-level
 * class nests Business, which in turn nests Addresse, Logo and RelationWithCurrentBusiness, so a
 * single deserialization fills the whole tree. Each @SerializedName ties a snake_case JSON key to
 * a camelCase property, so a property can be renamed freely, but editing an annotation string
 * changes which key is read.
 */
package biz.pridatra.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any or List<Any> get Gson's generic forms: objects become maps, arrays become lists
 * and numbers become Double, so a JSON value of 5 in thumbnailData reads back as 5.0. Because this
 * is a data class, equals and hashCode compare every property, including the nested objects.
 */
data class ProductUploadResponse(
    @SerializedName("business")
    val business: Business,
    @SerializedName("collections")
    val collections: List<Any>,
    @SerializedName("comments_count")
    val commentsCount: Int,
    @SerializedName("connected_with_business")
    val connectedWithBusiness: Boolean,
    @SerializedName("content")
    val content: String,
    @SerializedName("created_at")
    val createdAt: Int,
    @SerializedName("following_business")
    val followingBusiness: Boolean,
    @SerializedName("hashtags")
    val hashtags: List<Any>,
    @SerializedName("html_content")
    val htmlContent: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("latest_comment")
    val latestComment: LatestComment,
    @SerializedName("liked_by_business")
    val likedByBusiness: Boolean,
    @SerializedName("likes_count")
    val likesCount: Int,
    @SerializedName("likes_count_by_business")
    val likesCountByBusiness: Int,
    @SerializedName("post_type")
    val postType: String,
    @SerializedName("posts_count")
    val postsCount: Int,
    @SerializedName("products")
    val products: List<Any>,
    @SerializedName("products_count")
    val productsCount: Int,
    @SerializedName("thumbnail_data")
    val thumbnailData: Any,
    @SerializedName("uploads")
    val uploads: List<Any>,
    @SerializedName("video_metadata")
    val videoMetadata: VideoMetadata,
    @SerializedName("video_url")
    val videoUrl: String,
    @SerializedName("view_id")
    val viewId: String,
    @SerializedName("views_count")
    val viewsCount: Int,
    @SerializedName("views_percentage")
    val viewsPercentage: Double,
    @SerializedName("whatsapp_share_count")
    val whatsappShareCount: Int
) {
    // The nested viewsCount reuses the key "views_count", but it is read from the "business"
    // object, so it stays separate from the outer post's count.
    data class Business(
        @SerializedName("addresses")
        val addresses: List<Addresse>,
        @SerializedName("admin_user_id")
        val adminUserId: Int,
        @SerializedName("approved")
        val approved: Boolean,
        @SerializedName("business_industry")
        val businessIndustry: String,
        @SerializedName("business_name")
        val businessName: String,
        @SerializedName("business_sub_industry")
        val businessSubIndustry: String,
        @SerializedName("city_name")
        val cityName: String,
        @SerializedName("city_slug")
        val citySlug: String,
        @SerializedName("ghost")
        val ghost: Boolean,
        @SerializedName("id")
        val id: Int,
        @SerializedName("is_buyer")
        val isBuyer: Boolean,
        @SerializedName("is_seller")
        val isSeller: Boolean,
        @SerializedName("location_name")
        val locationName: String,
        @SerializedName("logo")
        val logo: Logo,
        @SerializedName("name")
        val name: String,
        @SerializedName("owner_verified")
        val ownerVerified: Boolean,
        @SerializedName("profile_type")
        val profileType: String,
        @SerializedName("relation_with_current_business")
        val relationWithCurrentBusiness: RelationWithCurrentBusiness,
        @SerializedName("slug")
        val slug: String,
        @SerializedName("verified")
        val verified: Boolean,
        @SerializedName("views_count")
        val viewsCount: Int
    ) {
        // Coordinates arrive as strings in latitude, longitude and lonlat, so any math needs an
        // explicit parse. createdAt is a String here, while the outer class keeps its own
        // created_at as an Int, so the two timestamps cannot be compared directly.
        data class Addresse(
            @SerializedName("address1")
            val address1: String,
            @SerializedName("address_type")
            val addressType: String,
            @SerializedName("business_id")
            val businessId: Int,
            @SerializedName("city_name")
            val cityName: String,
            @SerializedName("company")
            val company: Any,
            @SerializedName("created_at")
            val createdAt: String,
            @SerializedName("full_address")
            val fullAddress: String,
            @SerializedName("id")
            val id: Int,
            @SerializedName("latitude")
            val latitude: String,
            @SerializedName("locality")
            val locality: String,
            @SerializedName("longitude")
            val longitude: String,
            @SerializedName("lonlat")
            val lonlat: String,
            @SerializedName("state_name")
            val stateName: String,
            @SerializedName("updated_at")
            val updatedAt: String,
            @SerializedName("zipcode")
            val zipcode: String
        )

        // Offers three URLs for the same image, each at a different size or version, plus the
        // numeric id of the upload they came from.
        data class Logo(
            @SerializedName("logo_version_url")
            val logoVersionUrl: String,
            @SerializedName("medium_version_url")
            val mediumVersionUrl: String,
            @SerializedName("original_image_url")
            val originalImageUrl: String,
            @SerializedName("upload_id")
            val uploadId: Int
        )

        // Describes how this business relates to the current business through three independent
        // flags, so any pairing of true and false can occur.
        data class RelationWithCurrentBusiness(
            @SerializedName("connected")
            val connected: Boolean,
            @SerializedName("following")
            val following: Boolean,
            @SerializedName("is_business_follower")
            val isBusinessFollower: Boolean
        )
    }

    // Declares no properties, so Gson builds an instance and drops every key inside
    // "latest_comment". A field must be added here before any of that data can be read.
    class LatestComment

    // Like LatestComment, this class has no fields, so the contents of "video_metadata" are
    // discarded during parsing.
    class VideoMetadata
}
