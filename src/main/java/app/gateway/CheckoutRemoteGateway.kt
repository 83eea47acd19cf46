package app.gateway

import app.error.SmsInputType
import app.miniapp4.MiniAppConfig
import app.network.TimedUploadService
import base.error.CheckoutResult
import international.transfers.common.BaseResponse
import international.transfers.common.HeadersProvider
import international.transfers.common.SafeCallExecutor
import international.transfers.dtos.TransactionRequestInternationalTransfers
import international.transfers.dtos.TransferTransactionResponse

/**
 * The international checkout's transaction calls: starting the transaction and confirming it with
 * the SMS code. Both post the transaction request to the endpoint the server's action gave, with
 * API version 4.4 (as the domestic checkout's transaction call) and the mini app's features.
 */
class CheckoutRemoteGateway(
    val api: TimedUploadService,
    val appConfig: MiniAppConfig,
    safeCallExecutor: SafeCallExecutor,
) : HeadersProvider() {

    val executor: SafeCallExecutor = safeCallExecutor

    /**
     * Starts the transaction: the request carries no SMS code yet. Run it through [executor].
     */
    suspend fun transactionStartRequest(
        transferId: String,
        requestParams: Map<String, String?>?,
        endpoint: String,
    ): BaseResponse<TransferTransactionResponse> =
        api.upload(endpoint, headers(), TransactionRequestInternationalTransfers(transferId, null, null, requestParams))

    /**
     * Confirms the transaction with the entered code. A server error in the response becomes a
     * Failure, as does any exception.
     */
    suspend fun confirmTransfer(
        transferId: String,
        smsCode: String?,
        smsInputType: SmsInputType?,
        requestParams: Map<String, String?>?,
        endpoint: String,
    ): CheckoutResult = executor.safeCall(
        { api.upload(endpoint, headers(), TransactionRequestInternationalTransfers(transferId, smsCode, smsInputType, requestParams)) },
        { it },
    )

    private fun headers(): Map<String, String> =
        buildHeaders(API_VERSION, appConfig.appSettings.getFeatures(appConfig.miniAppName).map { it.name })

    private companion object {
        const val API_VERSION = "4.4"
    }
}
