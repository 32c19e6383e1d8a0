/*
 * Declares a Retrofit call that raises a dispute on one order: the id fills the {id} path segment
 * and the body is serialized to JSON. HTTP errors come back as an unsuccessful Response, not as an
 * exception.
 */
package biz.pridatra.data.service

import biz.pridatra.data.model.request.CreateDisputeRequestBody
import biz.pridatra.data.model.response.AnarResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DisputeService {
    @POST("safe_deal_orders/{id}/raise_dispute")
    suspend fun createDispute(
        @Path("id") id : Int,
        @Body createDisputeRequestBody: CreateDisputeRequestBody
    ): Response<AnarResponse<Any>>
}
