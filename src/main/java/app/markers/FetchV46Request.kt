/*
 * Sends ApiGateway's phone check: headers carry version 4.6 plus the names of the features
 * configured for the mini app, then postVerifyRequest posts them with the request.
 */
package app.markers

import app.phone.validation.PhoneValidateData

class FetchV46Request(
    private val gateway: ApiGateway,
    private val endpoint: String,
    private val request: PhoneValidateData
) {
    suspend operator fun invoke(): Any? {
        val config = gateway.remoteConfig
        val headers = gateway.buildHeaders("4.6", config.appSettings.getFeatures(config.miniAppName).map { it.name })
        return gateway.api.postVerifyRequest(endpoint, headers, request)
    }
}
