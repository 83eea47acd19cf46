package app.markers

import app.card.dto.CardValidateData
import app.mapping.JsonModelMapper
import base.error.CheckoutResult
import app.card.dto.CardValidateResponse
import app.phone.validation.PhoneValidateData
import app.phone.validation.PhoneValidateResponse
import international.transfers.common.BaseResponse
import international.transfers.common.HeadersProvider
import international.transfers.common.SafeCallExecutor
import app.miniapp4.MiniAppConfig
import app.network.api3.ViewState as TransferApi

/**
 * Holds the API, remote config and call executor; header building comes from HeadersProvider.
 */
class ApiGateway(
    val api: TransferApi,
    val remoteConfig: MiniAppConfig,
    val apiCaller: SafeCallExecutor
) : HeadersProvider() {

    /**
     * The card check (header version 4.5) run through [apiCaller]: Success holds the response as
     * app.mapping.JsonModelMapper 12 maps it (a CardValidatedModel, as TransferCheckUseCase reads
     * it), Failure the server's or the mapped thrown error.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getV45(url: String, data: CardValidateData): CheckoutResult =
        apiCaller.safeCall({ FetchV45Request(this, url, data)() as BaseResponse<CardValidateResponse?> }, JsonModelMapper(12))

    /**
     * The phone check (header version 4.6) run through [apiCaller]: Success holds the response as
     * JsonModelMapper 13 maps it (a PhoneValidatedModel, as PhoneValidationUseCase reads it).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getV46(url: String, data: PhoneValidateData): CheckoutResult =
        apiCaller.safeCall({ FetchV46Request(this, url, data)() as BaseResponse<PhoneValidateResponse?> }, JsonModelMapper(13))
}
