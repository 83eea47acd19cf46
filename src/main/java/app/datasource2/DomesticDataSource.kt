package app.datasource2

import app.transfers.dto.CardValidationResponseWrapperDomesticTransfers
import app.transfers.dto.TransactionResponseWrapper
import app.transfers.dto.ValidationResponseWrapper
import app.transfers.validate.CardValidationRequest
import domestic.transfer.dto.ValidationRequest
import domestic.transfer.model.TransactionRequestDomesticTransfers
import http.HttpTimeout
import ds.BackgroundTask
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface DomesticDataSource : BackgroundTask {

    /**
     * Submits a domestic request for processing.
     * @param url The endpoint URL.
     * @param headers Additional headers for the request.
     * @param requestBody The domestic request payload.
     * @return Response containing the result of the domestic request.
     */
    @POST
    suspend fun submitDomesticRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: CardValidationRequest
    ): CardValidationResponseWrapperDomesticTransfers

    /**
     * Submits a domestic validation request.
     * @param url The endpoint URL.
     * @param headers Additional headers for the request.
     * @param requestBody The validation request payload.
     * @return The validation response.
     */
    @POST
    suspend fun submitDomesticBatch(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: ValidationRequest
    ): ValidationResponseWrapper

    /**
     * Submits a domestic transaction request, with extended read and write timeouts.
     * @param url The endpoint URL.
     * @param headers Additional headers for the request.
     * @param requestBody The transaction request payload.
     * @return Response containing the result of the transaction.
     */
    @HttpTimeout(writeTimeout = 60000, readTimeout = 60000)
    @POST
    suspend fun submitDomesticForm(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: TransactionRequestDomesticTransfers
    ): TransactionResponseWrapper

}
