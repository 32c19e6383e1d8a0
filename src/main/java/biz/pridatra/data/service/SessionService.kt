/*
 * Declares Retrofit calls that open and close a business session, each posting its request as JSON
 * to a path resolved from the host root.
 */
package biz.pridatra.data.service

import biz.pridatra.data.model.request.EndSessionRequest
import biz.pridatra.data.model.request.StartSessionRequest
import biz.pridatra.data.model.response.AnarResponse
import biz.pridatra.data.model.response.StartSessionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SessionService {
    /**
     * Only this call parses a typed payload: Gson reads the envelope's data as
     * StartSessionResponse, while endSession leaves it untyped.
     */
    @POST("/businesses/start_session")
    suspend fun startSession(
        @Body startSessionRequest: StartSessionRequest
    ): Response<AnarResponse<StartSessionResponse>>

    @POST("/businesses/end_session")
    suspend fun endSession(
        @Body endSessionRequest: EndSessionRequest
    ): Response<AnarResponse<Any>>
}
