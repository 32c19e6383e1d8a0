/*
 * Post body variant for groups; group_id defaults to null when the constructor omits it.
 */
package biz.pridatra.data.model.request

import androidx.annotation.Keep

@Keep
data class CreatePostRequestBodyGroups(
    val posts: PostsGroups,
    val group_id: Int? = null
)
