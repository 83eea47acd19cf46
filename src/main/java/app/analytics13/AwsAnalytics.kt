/*
 * Acts as the app-facing analytics manager: it builds the upload client from the environment's URL
 * and header builder and owns an IO scope. start launches the config loader, which later sets up
 * storage on the client's session. logEvent2 and setUserProperties then queue work on that
 * session's scope.
 */
package app.analytics13

import app.appsettings.updater.AppConfigManager
import app.user.session.UserSession
import app.platform2.PlatformInfo
import analytics8.AwsAnalyticsEnvironment
import app.dispatch6.SwitchCallable
import logging.wrapClassOf
import kz.garroro.mobile.GarroroKzApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class AwsAnalytics(awsAnalyticsEnvironment: AwsAnalyticsEnvironment, buildHeaders: SwitchCallable) : AwsManager {
    override var isEnable = false
    override val client: AnalyticsManager
    val scope: CoroutineScope
    init {
        val env = awsAnalyticsEnvironment
        val config = env.buildAnalyticsConf()
        val url = config.url 
        client = AnalyticsManager(url, buildHeaders) 
        // With a supervisor parent, a failing child such as the loader does not cancel the scope
        // or other work launched in it.
        val parent = SupervisorJob()
        val context = Dispatchers.IO + parent
        scope = CoroutineScope(context)
    }
    /**
     * Returns at once, and the loader runs on the IO scope for as long as the config flow emits.
     */
    override fun start(context: GarroroKzApp, meta: PlatformInfo, configRepository: AppConfigManager, userController: UserSession, ipAddress: () -> String) {
        scope.launch {
            val loader = AnalyticsConfigLoader(configRepository, userController, this@AwsAnalytics, context, meta, ipAddress)
            loader.invoke()
        }
    }
    override fun logEvent2(name: String, properties: JSONObject, isAws: Boolean) {
        val uploader = client.session
        val storage = uploader.storage
        // Events logged before the first enabled config has created storage are dropped without
        // any report.
        if (storage != null) { 
            if (name.isBlank()) {
                uploader.wrapClassOf().onError(IllegalArgumentException("Argument 'name' cannot be null or blank in logEvent()"))
                return
            }
            uploader.scope.launch {
                uploader.enqueueEvent(name, properties, isAws)
            }
        }
    }
    /**
     * Reports a failure of the aws upload (AnalyticsConfigCollector hands this to the uploader as
     * its error sink) through the error log, as logEvent2 reports a blank event name.
     */
    fun onAwsError(error: Exception) {
        wrapClassOf().onError(error)
    }

    /**
     * Unlike logEvent2, this does not check for storage, so the write is launched even before
     * setup.
     */
    override fun setUserProperties(key: String, value: Set<String>) {
        val uploader = client.session
        // The set is copied to a list before the launch, so the write uses the values as they were
        // at this call.
        val list = value.toList()
        uploader.scope.launch {
            val writer = EventCacheWriter(uploader, key, list)
            writer.write()
        }
    }
}
