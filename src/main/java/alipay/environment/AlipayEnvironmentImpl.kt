/*
 * Builds the Alipay mini-app endpoint list and passes every ApiConfProvider call through to the
 * wrapped provider.
 */
package alipay.environment

import api.config.ApiConfProvider
import api.config.EndpointList
import app.call.status.UiHelpers
import app.call.status.toUrlDictionary
import app.miniapp.domain.AlipayEnvironment
import app.url.UrlResolver

internal data class AlipayEnvironmentImpl(
    internal val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, AlipayEnvironment {

    fun createPathConfig(): EndpointList {
        val appConf = getAppModule("alipayMiniapp", "Alipay Services")
        // Both resolver functions are passed as references, so each path is resolved by whatever
        // urlProvider this instance holds.
        return UiHelpers.toUrlDictionary(appConf, urlProvider::getPath, urlProvider::getFullPath)
    }

}
