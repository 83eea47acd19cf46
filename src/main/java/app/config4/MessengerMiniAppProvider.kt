/*
 * Serves mini-app service lookups and API config parsing by delegating to a wrapped
 * ApiConfProvider, and builds the messenger mini-app endpoint list with a UrlResolver.
 */
package app.config4

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.EndpointList
import api.config.Service2
import app.call.status.toUrlDictionary
import app.miniapp.domain.MiniAppServiceProvider
import app.url.UrlResolver as UrlProvider
import org.json.JSONObject

class MessengerMiniAppProvider(
    val urlProvider: UrlProvider,
    val apiConfProvider: ApiConfProvider
) : ApiConfProvider, MiniAppServiceProvider {

    fun buildMiniAppServices(): EndpointList {
        // Unlike getService, this createMiniApp call does not name apiConfProvider; its URLs are
        // then mapped through getPath and getFullPath.
        return createMiniApp("messengerMiniapp", "Messenger Services").toUrlDictionary(
            urlProvider::getPath,
            urlProvider::getFullPath
        )
    }

    override fun getService(miniAppName: String, module: String): Service2? =
        apiConfProvider.createMiniApp(miniAppName, module)

    // Delegates to the wrapped provider's own extension.
    override fun JSONObject.parseApiConf(): ApiConfData? =
        with(apiConfProvider) { this@parseApiConf.parseApiConf() }
}
