/*
 * Describes one nearby-charging entry and builds it from a JSObject: title, iconUrl and launchUrl
 * are read as plain strings, description is optional, and analyticsData becomes an empty map when
 * absent.
 */
package kz.garroro.mobile.payments.main.model

import app.json.JSObject

import androidx.annotation.Keep

@Keep
class ChargingNearby(
    val title: String,
    val description: String?,
    val iconUrl: String,
    val launchUrl: String,
    val analyticsData: Map<String, String> = emptyMap()
) {
    companion object {
        /**
         * Exposed as a field so callers can pass the parser itself as a function value rather than
         * calling read.
         */
        @JvmField
        val READER: (JSObject) -> ChargingNearby = { json ->
            ChargingNearby(
                title = json.getString2("title"),
                description = json.getStringOpt("description"),
                iconUrl = json.getString2("iconUrl"),
                launchUrl = json.getString2("launchUrl"),
                analyticsData = json.getStringMapSafe("analyticsData") ?: emptyMap()
            )
        }

        /** [READER] in the call form ServiceFactory2's last branch uses. */
        @JvmStatic
        fun read(json: JSObject): ChargingNearby = READER(json)
    }
}
