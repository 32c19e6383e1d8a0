/*
 * @Keep stops code shrinking from removing or renaming this class, which would change its
 * serialized keys.
 */
package biz.pridatra.data.model.request

import androidx.annotation.Keep

@Keep
data class CreatePostRequestBody(
    val posts: Posts
)
