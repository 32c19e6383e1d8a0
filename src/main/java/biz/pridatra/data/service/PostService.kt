/*
 * Declares two Retrofit calls to the same posts endpoint that differ only in the body type Gson
 * serializes, so callers can send either request shape through one service and get the same
 * untyped envelope back.
 */
package biz.pridatra.data.service

import biz.pridatra.data.model.request.CreatePostRequestBody
import biz.pridatra.data.model.request.CreatePostRequestBodyGroups
import biz.pridatra.data.model.response.AnarResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PostService {
    @POST("posts")
    suspend fun createPost(@Body createPostRequest: CreatePostRequestBody): Response<AnarResponse<Any>>

    @POST("posts")
    suspend fun createPostGroups(@Body createPostRequest: CreatePostRequestBodyGroups): Response<AnarResponse<Any>>
}
