/*
 * Holds a nearby-charging entry with its text, icon and launch URLs and analytics data. READER
 * builds one from a JSObject through ChargingNearbyMappers.fromAttachment.
 */
package kz.garroro.mobile.feature_payments.main.model

import androidx.annotation.Keep
import app.json.JSObject as ChatAttachment
import og0.ChargingNearbyMappers

@Keep
class ChargingNearby(
    val title: String,
    val description: String?,
    val iconUrl: String,
    val launchUrl: String,
    val analyticsData: Map<String, String> = mapOf(),
) {
    companion object {
        @JvmField
        val READER: (ChatAttachment) -> ChargingNearby = ChargingNearbyMappers::fromAttachment
    }
}
