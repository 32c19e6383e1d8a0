/*
 * Declares a Retrofit call that posts a product video request as JSON; because the path starts
 * with a slash, it resolves from the base URL's host root.
 */
package biz.pridatra.data.service

import biz.pridatra.data.model.request.ProductVideoRequest
import biz.pridatra.data.model.response.AnarResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductUploadService {
    @POST("/products/video_upload")
    suspend fun addVideo(
        @Body productVideoRequest: ProductVideoRequest
    ): Response<AnarResponse<Any>>
}
