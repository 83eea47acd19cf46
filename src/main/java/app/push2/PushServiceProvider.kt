package app.push2

import api.config.ApiConfProvider
import app.call.status.toUrlDictionary
import api.config.EndpointList
import app.miniapp.domain.AppDomain
import app.miniapp.domain.MiniAppDomainComponent
import app.url.UrlResolver
import tasks.BackgroundTask

class PushServiceProvider(
    val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider,
) : ApiConfProvider by apiConfProvider, MiniAppDomainComponent, BackgroundTask {
    /**
     * Only the default headers of the module configuration are kept, and this stays null when no
     * configuration exists for that module.
     */
    val moduleConfig: Map<String, String>? = with(AppDomain) {
        moduleConfiguration(
            miniAppName = "pushServiceMiniapp",
            module = "Push Notification Services",
        )?.defaultHeaders
    }

    /**
     * The base URL of the push API: the push module's scheme, or the environment's when the module has none
     * (as the alipay services resolve theirs; PushConfig reads the same value as the app id).
     */
    val baseUrl: String
        get() = findModule("pushServiceMiniapp", "Push Notification Services")?.scheme ?: urlProvider.getScheme()

    override fun start() = Unit

    override fun stop() = Unit

    /**
     * The configuration is looked up again on each call rather than cached, and paths are resolved
     * through urlProvider into short and full forms.
     */
    fun buildPushSettings(): EndpointList = with(AppDomain) {
        moduleConfiguration(
            miniAppName = "pushServiceMiniapp",
            module = "Push Notification Services",
        ).toUrlDictionary(urlProvider::getPath, urlProvider::getFullPath)
    }
}
