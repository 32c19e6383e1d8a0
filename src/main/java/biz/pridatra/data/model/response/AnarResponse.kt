/*
 * Wraps a status, a message and a payload of any type T, and all three may be null.
 */
package biz.pridatra.data.model.response

import androidx.annotation.Keep

@Keep
data class AnarResponse<T>(
    val status: String?,
    val data: T?,
    val message: String?
)
