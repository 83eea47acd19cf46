package app.analyticslog

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.EndpointList
import app.appsettings.updater.AppConfigManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/**
 * The analytics logger's environment (ServiceDefinitionFactory's default kind builds it, Koin holds
 * it for analytics7.ModuleDefinitions): the app settings whose "logger" entry it watches
 * (analytics7.LoggerInitializer), the scope that watch runs in, and the logger's services by name
 * (each an EndpointList), rebuilt from that entry's "apiConf" by di3.SwitchLambda kind 10 and read by
 * app.analytics8.AnalyticsEventSender.
 */
class AnalyticsLogger(
    val config: AppConfigManager,
    private val apiConfProvider: ApiConfProvider,
) {

    val apiConfigs = ConcurrentHashMap<String, EndpointList>()

    /** [apiConfigs] under the name AnalyticsEventSender reads. */
    val endpoints: MutableMap<String, EndpointList>
        get() = apiConfigs

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The "apiConf" object of the logger's settings entry, parsed by the apiConf provider; null when absent. */
    fun parse(json: JSONObject): ApiConfData? = with(apiConfProvider) { json.parseApiConf() }
}
