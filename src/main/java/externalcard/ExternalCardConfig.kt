package externalcard

import api.config.ApiConfProvider
import api.config.ApiEndpoint
import app.call.status.UiHelpers
import app.call.status.toUrlDictionary
import app.miniapp.domain.MiniAppConfig
import app.url.UrlResolver

/**
 * Configuration provider for external card service.
 *
 * Implements [ApiConfProvider] by delegating to [apiConfProvider].
 */
class ExternalCardConfig(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider,
) : MiniAppConfig,
    ApiConfProvider by apiConfProvider {

    /**
     * External card mini app service configuration.
     *
     * Provides the "Confirm Path" endpoint; it is built anew on each access.
     */
    val externalCardMiniApp: ApiEndpoint
        get() = UiHelpers.toUrlDictionary(
            createService("externalCardMiniapp", "External Card Services"),
            urlProvider::getPath,
            urlProvider::getFullPath,
        ).endpoint("Confirm Path")
}
