/*
 * Request body for opening a dispute, with a message, a video and the disputable type.
 */
package biz.pridatra.data.model.request

data class CreateDisputeRequestBody(
    val message: String,
    val video: Video,
    val disputable_type: String
) {
}
