package app.appsettings.updater

import android.content.Context
import app.utils.ViewUtils
import org.json.JSONObject

class LocalAppConfig(private val getDefaultAppSettingsFileName: () -> String) {
    var settingsJson: JSONObject? = null
        private set

    fun getMiniAppSettings(name: String): JSONObject? {
        // Returns null when nothing is loaded or the name is absent.
        return settingsJson?.optJSONObject("miniapps")?.optJSONObject(name)
    }

    /** [getMiniAppSettings] under the name QrFlow reads the bundled defaults by, the same name as AppConfigManager's. */
    fun getMiniAppConfig(name: String): JSONObject? = getMiniAppSettings(name)

    // Loads the default settings file
    fun loadFromFile(context: Context) {
        val fileName = getDefaultAppSettingsFileName()
        // Stays null when the file cannot be read, and callers then skip the defaults.
        settingsJson = ViewUtils.readJsonObject(context, fileName)?.json
    }
}
