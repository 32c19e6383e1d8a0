/*
 * Carries sender and receiver ids plus a client-side message id and send timestamp.
 */
package biz.pridatra.data.model.dto

data class ChatMessage(

    val senderId: Int,
    val receiverId: Int,
    val clientMessageId: String,
    val clientSentAt: Long,
)
