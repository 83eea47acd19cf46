/*
 * Reads a page size from app config once at construction and builds an ApiEndpoint on demand from
 * the service configuration. The BackgroundTask start and stop hooks are empty.
 */
package tornerix

import api.config.ApiEndpoint
import app.appsettings.updater.AppConfigManager
import app.call.status.toUrlDictionary
import app.config4.DelegatingApiConf
import app.config4.MessengerMiniAppProvider
import ds.BackgroundTask

class GuideVideoDataSource(
    appSettings: AppConfigManager,
    internal val messengerEnvironment: MessengerMiniAppProvider,
    private val torneRixServicesEnvironment: DelegatingApiConf,
) : BackgroundTask {

    override fun start() {

    }

    override fun stop() {

    }

    // Falls back to 100 when the mini app config or the key is absent
    val scrollLoadingPageSize = appSettings.getMiniAppConfig("messengerMiniapp")?.optInt("scrollLoadingPageSize", 100) ?: 100

    /**
     * Looks up the service entry, then maps it through the URL provider's path and full-path
     * resolvers into an endpoint named for video data.
     */
    fun loadVideoDataPath(): ApiEndpoint {
        val apiConfig = torneRixServicesEnvironment.getService("messengerMiniapp",
            "Messenger Guide Services"
        )
        val apiConfigUrlProvider = torneRixServicesEnvironment.urlProvider

        return apiConfig.toUrlDictionary(apiConfigUrlProvider::getPath, apiConfigUrlProvider::getFullPath).named(
            "Get Video Data Path")
    }
}
