/*
 * Retrofit declarations in which every method is a suspend call. Each takes its full address from
 * @Url and its headers from @HeaderMap, so callers must resolve both before calling. Each response
 * is parsed into the named wrapper type.
 */
package app.download.api

import confirm.ConfirmRequest
import confirm.ConfirmResponseWrapper
import app.model.serializers.TermsResponseWrapper
import app.model6.DetailsResponseWrapper
import app.payment.dto.PaymentDataResponseWrapper
import sms2.SmsResponseWrapper

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    @GET
    suspend fun getDetails(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    ): DetailsResponseWrapper

    @GET
    suspend fun getConfig(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    ): SmsResponseWrapper

    @POST
    suspend fun submitRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body confirmRequest: ConfirmRequest,
    ): ConfirmResponseWrapper

    /**
     * Declares no return type, so only the request's success or failure reaches the caller and any
     * response body is not read into a model.
     */
    @GET
    suspend fun ping(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    )

    /**
     * The value is sent as the code query parameter added to the given URL.
     */
    @GET
    suspend fun getByCode(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("code") value: String,
    ): ConfirmResponseWrapper

    @GET
    suspend fun getStatus(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    ): TermsResponseWrapper

    @GET
    suspend fun getList(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    ): PaymentDataResponseWrapper

}
