/*
 * Looks up a mini app's service settings by reading its JSON config, parsing the apiConf object
 * and returning the service whose id equals the module name. A missing config, apiConf or matching
 * service gives null.
 */
package miniapp.config

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.Service2
import apiconfig.parse
import app.appsettings.updater.AppConfigManager
import app.json.JsonUtils.wrapJson
import org.json.JSONObject

class MiniAppModuleResolver(
    private val appSettings: AppConfigManager
) : ApiConfProvider {

    override fun getService(
        miniAppName: String,
        module: String
    ): Service2? {
        // If several services share the id, find returns the first.
        return appSettings.getMiniAppConfig(miniAppName)?.parseApiConf()?.services?.find {
            it.id == module
        }
    }

    override fun JSONObject.parseApiConf(): ApiConfData? {
        return optJSONObject("apiConf")
            ?.wrapJson()
            ?.let { ApiConfData.parse(it) }
    }
}
