/*
 * Declares one Retrofit call that posts an install analytics payload as JSON; the leading slash
 * makes the path resolve from the base URL's host root.
 */
package biz.pridatra.data.service

import biz.pridatra.data.model.request.InstallAnalyticsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface InstallAnalyticsService {
    @POST("/api/v1/install-analytics")
    suspend fun addAnalytics(
        @Body installAnalyticsRequest: InstallAnalyticsRequest
    ): Response<Any>
}
