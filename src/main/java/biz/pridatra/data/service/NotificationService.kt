/*
 * Declares Retrofit calls that mark one notification, or a batch of chat notifications, as
 * delivered; neither call has a body parameter.
 */
package biz.pridatra.data.service

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationService {
    @POST("notifications/{id}/mark_delivered_at")
    suspend fun markNotificationDelivered(@Path("id") id: Int): Response<Any>

    /**
     * Each list element becomes a repeated ids query parameter, so [3, 7] sends ids=3&ids=7, and
     * an empty list adds none.
     */
    @POST("chat/mark_delivered")
    @JvmSuppressWildcards
    suspend fun markChatNotificationDelivered(@Query("ids") ids: List<Int>): Response<Any>
}
