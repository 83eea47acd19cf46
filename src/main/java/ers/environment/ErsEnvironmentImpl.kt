/*
 * Answers service and API configuration lookups by passing each one to the wrapped
 * ApiConfProvider.
 */
package ers.environment

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.Service
import app.url.UrlResolver
import org.json.JSONObject

data class ErsEnvironmentImpl(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider
) : ApiConfProvider, ErsEnvironment {
    override fun getService(miniAppName: String, module: String): Service? {
        return apiConfProvider.getModuleConfig(miniAppName, module)
    }

    override fun JSONObject.parseApiConf(): ApiConfData? {
        // with brings the provider's own parseApiConf extension into scope, and this@parseApiConf
        // hands it the receiving JSONObject.
        return with(apiConfProvider) { this@parseApiConf.parseApiConf() }
    }
}
