/*
 * Builds the endpoint dictionary for groups chat services. It reads the "groupsMiniapp" config
 * labelled "Groups Chat Services" through the delegated ApiConfProvider and resolves its entries
 * with UrlResolver's getPath and getFullPath.
 */
package app.miniapp.api

import api.config.ApiConfProvider
import api.config.EndpointList
import app.call.status.UiHelpers
import app.call.status.toUrlDictionary
import app.miniapp.domain.ApiConfigFactory
import app.miniapp.domain.AppDomain
import app.url.UrlResolver

class GroupsChatApiConfig(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, ApiConfigFactory {

    override fun createApiConfig(): EndpointList {
        val domain = AppDomain.AppDomain
        return UiHelpers.toUrlDictionary(
            getApiConf("groupsMiniapp", "Groups Chat Services"),
            urlProvider::getPath,
            urlProvider::getFullPath
        )
    }
}
