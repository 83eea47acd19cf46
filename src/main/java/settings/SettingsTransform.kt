package settings

import entrance.NetworkHelper
import org.json.JSONObject

/**
 * Turns the crash reporter's settings JSON into [CachedSettings] (TransferScreens gives the defaults): the
 * same transform as [SettingsParser] (AppBootstrap's), under the name TransferScreens overrides.
 */
interface SettingsTransform : SettingsParser {
    fun createRetryConfig(deps: NetworkHelper?, params: JSONObject?): CachedSettings

    /** The transform under [SettingsParser]'s name, as the settings loader (app.location.ScreenBinding role 11) calls either one. */
    override fun parseSettings(clientInfo: NetworkHelper?, responseJson: JSONObject): CachedSettings =
        createRetryConfig(clientInfo, responseJson)
}
