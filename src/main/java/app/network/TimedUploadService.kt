/*
 * Declares a Retrofit POST sending an international transfer transaction request to a caller-given
 * URL and headers, returning the wrapped transfer response, with read and write timeouts set to
 * 60_000.
 */
package app.network

import http.HttpTimeout
import international.transfers.common.BaseResponse as BaseResponse2
import international.transfers.dtos.TransactionRequestInternationalTransfers
import international.transfers.dtos.TransferTransactionResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface TimedUploadService {

    @HttpTimeout(readTimeout = 60_000, writeTimeout = 60_000)
    @POST
    suspend fun upload(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: TransactionRequestInternationalTransfers
    ): BaseResponse2<TransferTransactionResponse>
}
