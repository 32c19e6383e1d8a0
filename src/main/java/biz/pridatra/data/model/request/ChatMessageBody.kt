package biz.pridatra.data.model.request

import dh.c_2

/**
 * The retryCount annotation stays camelCase while the other annotated names are snake_case.
 */
data class ChatMessageBody(
    val body: String,
    @c_2("client_message_id")
    val clientMessageId: String,
    @c_2("client_sent_at")
    val clientSentAt: Long,
    val meta: ChatMetaData,
    @c_2("receiver_id")
    val receiverId: Int,
    @c_2("retryCount")
    val retryCount: Int,
    @c_2("sender_id")
    val senderId: Int,
    val sent: Boolean,
    val type: String
)
