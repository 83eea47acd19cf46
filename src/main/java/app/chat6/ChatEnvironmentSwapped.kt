/*
 * Forwards config parsing and service lookups to the wrapped ApiConfProvider, like
 * ChatEnvironmentImpl, but has no buildApi and no equals, hashCode or toString overrides, so
 * instances compare by identity.
 */
package app.chat6

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.Service2
import miniapp.MiniAppEnvironment
import org.json.JSONObject
import app.url.UrlResolver

class ChatEnvironmentSwapped(urlProvider: UrlResolver, apiConfProvider: ApiConfProvider) : ApiConfProvider, MiniAppEnvironment {
    val apiConfProvider: ApiConfProvider
    val urlProvider: UrlResolver
    init {
        this.apiConfProvider = apiConfProvider
        this.urlProvider = urlProvider
    }
    /**
     * with(api) makes the provider's parseApiConf win over this override, which avoids
     * self-recursion.
     */
    override fun JSONObject.parseApiConf(): ApiConfData? {
        val api = apiConfProvider
        val api2 = this
        return with(api) { api2.parseApiConf() }
    }
    override fun getService(miniAppName: String, module: String): Service2? {
        return apiConfProvider.getService(miniAppName, module)
    }
}
