package settings

import entrance.NetworkHelper
import org.json.JSONObject

/** Turns the crash reporter's settings JSON into [CachedSettings] (TransferScreens gives the defaults). */
interface SettingsTransform {
    fun createRetryConfig(deps: NetworkHelper?, params: JSONObject?): CachedSettings
}
