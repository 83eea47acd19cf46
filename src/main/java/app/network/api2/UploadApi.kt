/*
 * Retrofit POST of an add-card request to a per-call URL with caller-supplied headers, suspending
 * until the response wrapper is parsed.
 */
package app.network.api2

import externalcard.model.AddCardRequest
import externalcard.model.AddCardResponseWrapper
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface UploadApi {

    @POST
    suspend fun upload(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: AddCardRequest,
    ): AddCardResponseWrapper
}
