package app.gateway

import android.content.Context
import app.miniapp4.MiniAppConfig
import app.network.UploadService
import international.transfers.common.HeadersProvider
import international.transfers.common.SafeCallExecutor
import international.transfers.dtos.SmsRequestInternationalTransfers
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig

/**
 * Asks the server to send the international checkout's SMS code (API version 4.4, as the other
 * transfer SMS requests).
 */
class SmsGateway(
    val api: UploadService,
    safeCallExecutor: SafeCallExecutor,
    val appConfig: MiniAppConfig,
    val context: Context,
) : HeadersProvider() {

    val executor: SafeCallExecutor = safeCallExecutor

    /**
     * The retriever id goes with the request only when remote config selects the SMS retriever
     * API, as in the transfers' SMS dialog.
     */
    suspend fun requestSms(endpoint: String, transferId: String) {
        val retrieverId =
            if (RemoteConfig.getTransfersSmsVerification() == RemoteConfig.SmsVerification.RETRIEVER_API) {
                context.getString(R.string.retriever_id)
            } else {
                null
            }
        api.upload(
            endpoint,
            buildHeaders(API_VERSION, appConfig.appSettings.getFeatures(appConfig.miniAppName).map { it.name }),
            SmsRequestInternationalTransfers(transferId, retrieverId),
        )
    }

    private companion object {
        const val API_VERSION = "4.4"
    }
}
