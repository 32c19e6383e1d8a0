/*
 * Declares a Retrofit call that posts a chat message as JSON to chat/messages, a path relative to
 * the base URL, and leaves the response payload untyped.
 */
package biz.pridatra.data.service

import biz.pridatra.data.model.request.ChatMessageBody
import biz.pridatra.data.model.response.AnarResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatService {
    @POST("chat/messages")
    suspend fun sendVideoMessage(
        @Body chatMessageBody: ChatMessageBody
    ): Response<AnarResponse<Any>>
}
