package og0

import app.json.JSObject
import kz.garroro.mobile.feature_payments.main.model.ChargingNearby

/**
 * Reads the feature_payments copy of [ChargingNearby] from a JSON object, with the same fields and
 * rules as the built kz.garroro.mobile.payments.main.model.ChargingNearby.READER: description may
 * be absent, a missing analyticsData becomes an empty map.
 */
object ChargingNearbyMappers {

    @JvmStatic
    fun fromAttachment(json: JSObject): ChargingNearby =
        ChargingNearby(
            title = json.getString2("title"),
            description = json.getStringOpt("description"),
            iconUrl = json.getString2("iconUrl"),
            launchUrl = json.getString2("launchUrl"),
            analyticsData = json.getStringMapSafe("analyticsData") ?: emptyMap()
        )
}
