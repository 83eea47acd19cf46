/*
 * Delegates ApiConfProvider calls to the supplied provider and builds the endpoint list from a
 * mini-app config, handing the URL resolver's getPath and getFullPath to toUrlDictionary.
 */
package privozo

import api.config.ApiConfProvider
import api.config.EndpointList
import app.call.status.toUrlDictionary
import app.url.UrlResolver

internal data class PrivoZoEnvironmentImpl(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, PrivoZoEnvironment {
    fun buildConfig(): EndpointList {
        return miniAppConfig("privoZoMiniapp", "Trust Identity Services").toUrlDictionary(
            urlProvider::getPath,
            urlProvider::getFullPath
        )
    }
}
