/*
 * Implements OPayEnvironment by delegating every ApiConfProvider member to the wrapped
 * apiConfProvider. It adds one builder that turns the opayMiniapp endpoint into a path dictionary.
 */
package opay.environment

import api.config.ApiConfProvider
import api.config.ApiEndpoint
import app.call.status.UiHelpers
import app.call.status.toUrlDictionary
import app.miniapp.domain.DomainType
import app.miniapp.domain.OPayEnvironment
import app.url.UrlResolver

data class OPayEnvironmentImpl(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider,
) : ApiConfProvider by apiConfProvider, OPayEnvironment {

    /**
     * Looks up the endpoint through the delegated apiEndpoint, maps it with urlProvider's getPath
     * and getFullPath, then builds the result.
     */
    fun buildClientPaymentProcess(): ApiEndpoint {
        val domain = DomainType.AppDomain
        return UiHelpers.toUrlDictionary(
            apiEndpoint("opayMiniapp", "OPay Services"),
            urlProvider::getPath,
            urlProvider::getFullPath
        )
            .build("Client Payment Process Path")
    }
}
