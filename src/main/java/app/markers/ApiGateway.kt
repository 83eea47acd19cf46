package app.markers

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
) : HeadersProvider()
