/*
 * Carries a created post's Long id with a nested business, whose id is an Int.
 */
package biz.pridatra.data.model.response

data class CreatePostResponseBody(
    val id: Long,
    val business: Business
) {
    data class Business(
        val id: Int // business id
    )
}
