/*
 * Request body that names the session to end by its integer id.
 */
package biz.pridatra.data.model.request

data class EndSessionRequest(
    val session_id: Int
)
