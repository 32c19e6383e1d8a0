/*
 * Declares a multipart upload sent to a full URL given on each call, which replaces the Retrofit
 * base URL; the video and thumbnail go as prebuilt parts beside numeric metadata fields.
 */
package biz.pridatra.data.service

import biz.pridatra.data.model.response.AnarResponse
import biz.pridatra.data.model.response.VideoUploadResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface VideoUploadService {
    /**
     * The Int parts go through the Gson converter factory, so each is sent as a JSON-encoded part,
     * for example 720 under meta.height.
     */
    @Multipart
    @POST
    suspend fun uploadVideo(
        @Url presignedUrl: String,
        @Part videoPart: MultipartBody.Part,
        @Part thumbnailPart: MultipartBody.Part,
        @Part("meta.height") thumbnailHeight: Int,
        @Part("meta.width") thumbnailWidth: Int,
        @Part("meta.duration") presentationTimeSecond: Int,
        @Part("businessId") ownerId: Int
    ): Response<AnarResponse<VideoUploadResponse>>
}
