package app.deeplink

import app.core2.ListenerHolder
import app.json.JsonUtils
import app.user.session.UserStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kz.garroro.mobile.GarroroKzApp
import org.json.JSONObject

/**
 * The analytics setup's config job (AnalyticsManager.initialize launches it in [holder]'s scope):
 * it follows the remote "analyticsConf" section for as long as the flow emits, and keeps AppsFlyer
 * (the lazy AppsFlyerLib of the user storage that initialize put into [holder] after its init)
 * started while the section holds an "appsflyer" entry and stopped while it holds none, as
 * AnalyticsConfigCollector follows the same section's "aws" entry for the AWS analytics. Without a
 * user storage in the holder (no "appsflyer" entry at start, so AppsFlyer was never initialised)
 * nothing is started. The start/stop is chosen: the first commit shows only AppsFlyer's init and
 * that the job shares the holder (and its user storage) with it; what the job does on each config
 * follows AnalyticsConfigCollector's on/off by entry.
 */
class ConfigFlowJob(
    private val config: StateFlow<JSONObject?>,
    private val holder: ListenerHolder,
    private val context: GarroroKzApp
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        config.collect { value ->
            val storage = holder.userStorage as? UserStorage ?: return@collect
            val appsFlyer = value?.let {
                JsonUtils.wrapJson(it).getObjectOpt("appsflyer", SizeConstants.defaultSize)
            }
            if (appsFlyer != null) {
                storage.appsFlyerLib.value.start(context)
            } else {
                storage.appsFlyerLib.value.stop(true, context)
            }
        }
    }
}
