/*
 * An environment that hands the API config interface on to the given provider and builds both
 * payment service URL dictionaries from the same miniapp config section, resolving each path
 * through the URL provider.
 */
package payments.environment

import api.config.ApiConfProvider
import app.call.status.toUrlDictionary
import app.url.UrlResolver
import environment.PaymentsEnvironment

data class PaymentsEnvironmentImpl(
    val urlProvider: UrlResolver,
    val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, PaymentsEnvironment {

    override fun getPaymentServices() = apiConfProvider.getApiConf("paymentsMiniapp", "Payment Services").toUrlDictionary(urlProvider::getPath, urlProvider::getFullPath)

    override fun getPaymentProcessServices() = apiConfProvider.getApiConf("paymentsMiniapp", "Payment Process Services").toUrlDictionary(urlProvider::getPath, urlProvider::getFullPath)
}
