/*
 * Builds the call initialisation endpoint. It creates a "callsMiniapp" module titled "Call Process
 * Services", turns it into a URL dictionary with the resolver's getPath and getFullPath, and
 * builds the result as "Call Init Services". Other ApiConfProvider calls are forwarded to the
 * injected provider.
 */
package miniapp.callservices

import app.miniapp.domain.MiniAppServiceProvider
import app.url.UrlResolver
import api.config.ApiConfProvider
import api.config.ApiEndpoint
import app.call.status.toUrlDictionary

class CallInitServiceProvider(
    private val configUrlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, MiniAppServiceProvider {

    fun buildCallInitServices(): ApiEndpoint {
        val module = createModule("callsMiniapp", "Call Process Services")
        return module.toUrlDictionary(
            configUrlProvider::getPath,
            configUrlProvider::getFullPath
        ).build("Call Init Services")
    }
}
