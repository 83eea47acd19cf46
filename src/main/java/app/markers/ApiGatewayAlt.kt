package app.markers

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
) : HeadersProvider()
