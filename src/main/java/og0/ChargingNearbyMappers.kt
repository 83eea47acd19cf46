package og0

import app.json.JSObject
import kz.garroro.mobile.feature_payments.main.model.ChargingNearby

/**
 * Reads the payments main screen's nearby EV chargers (ChargingNearby.READER) from their JSON
 * objects, as the older payments model (kz.garroro.mobile.payments.main.model.ChargingNearby)
 * reads them: description may be absent, and a missing analyticsData becomes an empty map.
 */
object ChargingNearbyMappers {

    @JvmStatic
    fun fromAttachment(json: JSObject): ChargingNearby = ChargingNearby(
        title = json.getString2("title"),
        description = json.getStringOpt("description"),
        iconUrl = json.getString2("iconUrl"),
        launchUrl = json.getString2("launchUrl"),
        analyticsData = json.getStringMapSafe("analyticsData") ?: emptyMap(),
    )
}
