package app.config4

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.Service2
import app.miniapp.domain.MiniAppServiceProvider as MiniAppApiConfProvider
import app.url.UrlResolver
import org.json.JSONObject

/**
 * Implements both [ApiConfProvider] (configuration domain) and [MiniAppApiConfProvider]
 * (mini-app runtime domain) by delegating service lookups and conf parsing to [apiConfProvider].
 */
class DelegatingApiConf(
    internal val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider,
) : ApiConfProvider, MiniAppApiConfProvider {

    /**
     * Both interfaces declare this lookup, so one override serves the configuration and mini-app
     * callers alike; urlProvider is never consulted here.
     */
    override fun getService(miniAppName: String, module: String): Service2? =
        apiConfProvider.getService(miniAppName, module)

    /**
     * The extension is called inside apiConfProvider's scope so its own parseApiConf runs on this
     * receiver instead of recursing into this override.
     */
    override fun JSONObject.parseApiConf(): ApiConfData? =
        with(apiConfProvider) { this@parseApiConf.parseApiConf() }
}
