/*
 * Transfer environment backed by an ApiConfProvider, to which its other members are delegated,
 * with urlProvider supplying fallbacks. serviceUrl uses the configured service's scheme, or else
 * the resolver's scheme. getPathProvider builds the endpoint list from the same service using the
 * resolver's path functions.
 */
package app.transfers.environment

import api.config.ApiConfProvider
import api.config.EndpointList
import api.config.Service2
import app.url.UrlResolver
import app.call.status.toUrlDictionary

data class TransfersEnvironmentImpl(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider,
) : ApiConfProvider by apiConfProvider, TransfersEnvironment {

    override val serviceUrl: String
        get() = getService("transfersMiniapp", "Transfer Services")?.scheme ?: urlProvider.getScheme()

    override fun getPathProvider(): EndpointList {
        return getService("transfersMiniapp", "Transfer Services").toUrlDictionary(
            getPath = {
                urlProvider.getPath(it)
            },
            getFullPath = {
                urlProvider.getFullPath(it)
            },
        )
    }

    override fun getService(miniAppName: String, module: String): Service2? {
        return apiConfProvider.getService(miniAppName, module)
    }

}
