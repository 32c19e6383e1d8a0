/*
 * Carries only a session id, held as an Int.
 */
package biz.pridatra.data.model.response

data class StartSessionResponse(
    val session_id: Int
)
