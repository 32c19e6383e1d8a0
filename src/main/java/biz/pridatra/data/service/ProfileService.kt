/*
 * Declares a Retrofit call that registers a business video by sending every value as a URL-encoded
 * query parameter on a POST with no body parameter, so callers must turn numbers into strings
 * first.
 */
package biz.pridatra.data.service

import biz.pridatra.data.model.response.AnarResponse
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

interface ProfileService {
    @POST("/businesses/add_video")
    suspend fun addVideo(
        @Query("file_name") file_name: String,
        @Query("height") height: String,
        @Query("width") width: String,
        @Query("duration") duration: String,
        @Query("thumbnail") thumbnail: String,
        @Query("description") description: String,
    ): Response<AnarResponse<Any>>
}
