/*
 * Builds the "URL" endpoint from a "callsMiniapp" module titled "Call Services", resolving paths
 * through the resolver's getPath and getFullPath. Other ApiConfProvider calls are forwarded to the
 * injected provider.
 */
package miniapp.callservices

import app.miniapp.domain.MiniAppServiceProvider
import app.url.UrlResolver
import api.config.ApiConfProvider
import api.config.ApiEndpoint
import app.call.status.toUrlDictionary

class UrlServiceProvider(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, MiniAppServiceProvider {

    /**
     * Each call runs createModule and builds the endpoint again with nothing cached, so current()
     * rebuilds it every time too.
     */
    fun buildUrlServices(): ApiEndpoint {
        val module = createModule("callsMiniapp", "Call Services")
        return module.toUrlDictionary(
            urlProvider::getPath,
            urlProvider::getFullPath
        ).build("URL")
    }

    /** [buildUrlServices] under the name the call websocket's connect loop reads its host by. */
    fun current(): ApiEndpoint = buildUrlServices()
}
