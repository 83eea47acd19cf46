package og0

import app.json.JSObject
import kz.garroro.mobile.feature_payments.main.model.ChargingNearby

/**
 * Reads a nearby EV charger (ChargingNearby.READER) from its JSON object: title, iconUrl and launchUrl are
 * required, description may be absent, and a missing analyticsData map becomes an empty map.
 */
object ChargingNearbyMappers {

    @JvmStatic
    fun fromAttachment(json: JSObject): ChargingNearby = ChargingNearby(
        title = json.getString("title"),
        description = json.getStringOpt("description"),
        iconUrl = json.getString("iconUrl"),
        launchUrl = json.getString("launchUrl"),
        analyticsData = json.getStringMapSafe("analyticsData") ?: emptyMap(),
    )
}
