/*
 * Supplies the search mini app's endpoints. API configuration calls are delegated to the wrapped
 * provider. buildServiceConfig converts the mini app entry into an endpoint list, using the URL
 * resolver's path lookups.
 */
package search.env

import api.config.ApiConfProvider
import app.call.status.toUrlDictionary
import api.config.EndpointList
import app.url.UrlResolver as UrlProvider
import miniapp.domain.MiniAppEnvironment

data class SearchEnvironmentImpl(val urlProvider: UrlProvider, val apiConfProvider: ApiConfProvider) : ApiConfProvider by apiConfProvider, MiniAppEnvironment {

    fun buildServiceConfig(): EndpointList {
        return resolveMiniApp("globalSearchMiniapp", "Search Services").toUrlDictionary(
            urlProvider::getPath,
            urlProvider::getFullPath
        )
    }
}
