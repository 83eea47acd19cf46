package app.markers

import app.mapping.JsonModelMapper
import app.serial.ValidateTransferConfirmResponse
import app.transfer.validate.ValidateTransferData
import base.error.CheckoutResult
import international.transfers.common.BaseResponse
import international.transfers.common.HeadersProvider
import international.transfers.common.SafeCallExecutor
import app.miniapp4.MiniAppConfig
import app.network.api3.ViewState as TransferApi

/**
 * Same shape as ApiGateway; FetchV48Request depends on this type instead.
 */
class ApiGatewayAlt(
    val api: TransferApi,
    val remoteConfig: MiniAppConfig,
    val apiCaller: SafeCallExecutor
) : HeadersProvider() {

    /**
     * The transfer check (header version 4.8) run through [apiCaller]: Success holds the response as
     * app.mapping.JsonModelMapper 14 maps it (a TransferModel, as RegisterTransferUseCase reads it),
     * Failure the server's or the mapped thrown error; as ApiGateway's getV45 and getV46.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getV48(url: String, data: ValidateTransferData): CheckoutResult =
        apiCaller.safeCall({ FetchV48Request(this, url, data)() as BaseResponse<ValidateTransferConfirmResponse?> }, JsonModelMapper(14))
}
