/*
 * Sends ApiGateway's card check: headers carry version 4.5 plus the names of the features
 * configured for the mini app, then postBankRequest posts them with the request.
 */
package app.markers

import app.card.dto.CardValidateData

class FetchV45Request(
    private val gateway: ApiGateway,
    private val endpoint: String,
    private val request: CardValidateData
) {
    suspend operator fun invoke(): Any? {
        val config = gateway.remoteConfig
        val headers = gateway.buildHeaders("4.5", config.appSettings.getFeatures(config.miniAppName).map { it.name })
        return gateway.api.postBankRequest(endpoint, headers, request)
    }
}
