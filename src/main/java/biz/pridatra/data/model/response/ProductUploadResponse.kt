package biz.pridatra.data.model.response

import dh.c_2

/**
 * Nested types keep the shape of the response. Fields typed Any or List<Any> carry no element
 * type, so callers must cast before use. Because LatestComment and VideoMetadata are plain
 * classes, two instances of this data class compare equal only when they share the same instances
 * of those two objects.
 */
data class ProductUploadResponse(
    @c_2("business")
    val business: Business,
    @c_2("collections")
    val collections: List<Any>,
    @c_2("comments_count")
    val commentsCount: Int,
    @c_2("connected_with_business")
    val connectedWithBusiness: Boolean,
    @c_2("content")
    val content: String,
    @c_2("created_at")
    val createdAt: Int,
    @c_2("following_business")
    val followingBusiness: Boolean,
    @c_2("hashtags")
    val hashtags: List<Any>,
    @c_2("html_content")
    val htmlContent: String,
    @c_2("id")
    val id: Int,
    @c_2("latest_comment")
    val latestComment: LatestComment,
    @c_2("liked_by_business")
    val likedByBusiness: Boolean,
    @c_2("likes_count")
    val likesCount: Int,
    @c_2("likes_count_by_business")
    val likesCountByBusiness: Int,
    @c_2("post_type")
    val postType: String,
    @c_2("posts_count")
    val postsCount: Int,
    @c_2("products")
    val products: List<Any>,
    @c_2("products_count")
    val productsCount: Int,
    @c_2("thumbnail_data")
    val thumbnailData: Any,
    @c_2("uploads")
    val uploads: List<Any>,
    @c_2("video_metadata")
    val videoMetadata: VideoMetadata,
    @c_2("video_url")
    val videoUrl: String,
    @c_2("view_id")
    val viewId: String,
    @c_2("views_count")
    val viewsCount: Int,
    @c_2("views_percentage")
    val viewsPercentage: Double,
    @c_2("whatsapp_share_count")
    val whatsappShareCount: Int
) {
    /**
     * adminUserId and id are separate fields, so an admin user id should not be used where a
     * business id is expected.
     */
    data class Business(
        @c_2("addresses")
        val addresses: List<Addresse>,
        @c_2("admin_user_id")
        val adminUserId: Int,
        @c_2("approved")
        val approved: Boolean,
        @c_2("business_industry")
        val businessIndustry: String,
        @c_2("business_name")
        val businessName: String,
        @c_2("business_sub_industry")
        val businessSubIndustry: String,
        @c_2("city_name")
        val cityName: String,
        @c_2("city_slug")
        val citySlug: String,
        @c_2("ghost")
        val ghost: Boolean,
        @c_2("id")
        val id: Int,
        @c_2("is_buyer")
        val isBuyer: Boolean,
        @c_2("is_seller")
        val isSeller: Boolean,
        @c_2("location_name")
        val locationName: String,
        @c_2("logo")
        val logo: Logo,
        @c_2("name")
        val name: String,
        @c_2("owner_verified")
        val ownerVerified: Boolean,
        @c_2("profile_type")
        val profileType: String,
        @c_2("relation_with_current_business")
        val relationWithCurrentBusiness: RelationWithCurrentBusiness,
        @c_2("slug")
        val slug: String,
        @c_2("verified")
        val verified: Boolean,
        @c_2("views_count")
        val viewsCount: Int
    ) {
        /**
         * Every field here is a String or Int, even coordinates, so latitude and longitude must be
         * parsed before any maths. createdAt here is a String, while the outer createdAt is an
         * Int.
         */
        data class Addresse(
            @c_2("address1")
            val address1: String,
            @c_2("address_type")
            val addressType: String,
            @c_2("business_id")
            val businessId: Int,
            @c_2("city_name")
            val cityName: String,
            @c_2("company")
            val company: Any,
            @c_2("created_at")
            val createdAt: String,
            @c_2("full_address")
            val fullAddress: String,
            @c_2("id")
            val id: Int,
            @c_2("latitude")
            val latitude: String,
            @c_2("locality")
            val locality: String,
            @c_2("longitude")
            val longitude: String,
            @c_2("lonlat")
            val lonlat: String,
            @c_2("state_name")
            val stateName: String,
            @c_2("updated_at")
            val updatedAt: String,
            @c_2("zipcode")
            val zipcode: String
        )

        data class Logo(
            @c_2("logo_version_url")
            val logoVersionUrl: String,
            @c_2("medium_version_url")
            val mediumVersionUrl: String,
            @c_2("original_image_url")
            val originalImageUrl: String,
            @c_2("upload_id")
            val uploadId: Int
        )

        data class RelationWithCurrentBusiness(
            @c_2("connected")
            val connected: Boolean,
            @c_2("following")
            val following: Boolean,
            @c_2("is_business_follower")
            val isBusinessFollower: Boolean
        )
    }

    /**
     * This class has no fields, so it holds no comment data, and equals falls back to identity.
     */
    class LatestComment

    /**
     * This class has no fields, so no video details are available from it.
     */
    class VideoMetadata
}
