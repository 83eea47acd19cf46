package settings

import entrance.NetworkHelper
import org.json.JSONObject

/** Reads the crash reporter's settings response into [CachedSettings] (AppBootstrap). */
interface SettingsParser {
    fun parseSettings(clientInfo: NetworkHelper?, responseJson: JSONObject): CachedSettings
}
