/*
 * Retrofit interface posting a GetCategoryRequest to a per-call URL with caller headers,
 * suspending until a LaunchResponseWrapper is parsed from the reply.
 */
package app.sms.remote

import launch.GetCategoryRequest
import belvevo.dtos.LaunchResponseWrapper
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface TransferApi {

    @POST
    suspend fun sendRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: GetCategoryRequest
    ): LaunchResponseWrapper
}
