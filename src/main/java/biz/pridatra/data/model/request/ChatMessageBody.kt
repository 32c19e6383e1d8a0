/*
 * Request body for sending a chat message, with typed metadata in meta.
 */
package biz.pridatra.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * SerializedName gives most properties snake_case keys, but retryCount keeps its camelCase key, so
 * renaming it changes the payload.
 */
data class ChatMessageBody(
    val body: String,
    @SerializedName("client_message_id")
    val clientMessageId: String,
    @SerializedName("client_sent_at")
    val clientSentAt: Long,
    val meta: ChatMetaData,
    @SerializedName("receiver_id")
    val receiverId: Int,
    @SerializedName("retryCount")
    val retryCount: Int,
    @SerializedName("sender_id")
    val senderId: Int,
    val sent: Boolean,
    val type: String
)
