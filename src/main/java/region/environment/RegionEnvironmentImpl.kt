/*
 * Delegates API configuration to the wrapped provider and builds the region endpoint by looking up
 * a named service, resolving its URLs through the URL resolver, then finding or creating one named
 * endpoint.
 */
package region.environment

import api.config.ApiConfProvider
import api.config.ApiEndpoint
import app.call.status.toUrlDictionary
import miniapp.MiniAppEnvironment
import app.url.UrlResolver

data class RegionEnvironmentImpl(

    private val urlProvider: UrlResolver,

    private val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, MiniAppEnvironment {

    fun createRoutes(): ApiEndpoint {
        return getService("paymentsMiniapp", "Region Services")
            .toUrlDictionary(urlProvider::getPath, urlProvider::getFullPath)
            .findOrCreateEndpoint("Get Regions Path")
    }
}
