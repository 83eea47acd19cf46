/*
 * Retrofit endpoints that take a full URL and a header map on every call, so the caller chooses
 * the endpoint and headers each time.
 */
package app.sms.remote

import app.model.widgets.TransferTransactionRequest
import braleRia.validation.ValidationRequest
import belvevo.dtos.TransactionResponseWrapperBraleRia
import belvevo.dtos.ValidationResponseWrapper
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface SmsRemoteApi {
    /**
     * Returns the parsed ValidationResponseWrapper; a non-2xx reply is thrown as an exception from
     * the suspend call.
     */
    @POST
    suspend fun postSms(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: ValidationRequest
    ): ValidationResponseWrapper

    /**
     * Posts a TransferTransactionRequest, and the reply is parsed into
     * TransactionResponseWrapperBraleRia.
     */
    @POST
    suspend fun postSmsBatch(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: TransferTransactionRequest
    ): TransactionResponseWrapperBraleRia
}
