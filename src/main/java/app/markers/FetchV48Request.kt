/*
 * Sends ApiGatewayAlt's transfer check: headers carry version 4.8 plus the names of the features
 * configured for the mini app, then postRequest posts them with the request.
 */
package app.markers

import app.transfer.validate.ValidateTransferData

class FetchV48Request(
    private val gateway: ApiGatewayAlt,
    private val endpoint: String,
    private val request: ValidateTransferData
) {
    suspend operator fun invoke(): Any? {
        val config = gateway.remoteConfig
        val headers = gateway.buildHeaders("4.8", config.appSettings.getFeatures(config.miniAppName).map { it.name })
        return gateway.api.postRequest(endpoint, headers, request)
    }
}
