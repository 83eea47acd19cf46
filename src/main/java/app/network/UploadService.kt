/*
 * Declares a Retrofit POST sending an international transfer SMS request to a caller-given URL and
 * headers, returning nothing.
 */
package app.network

import international.transfers.dtos.SmsRequestInternationalTransfers
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface UploadService {

    @POST
    suspend fun upload(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: SmsRequestInternationalTransfers
    )
}
