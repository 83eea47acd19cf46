/*
 * Decides whether to send a location report from a JSON record kept in preferences under one key;
 * each true result overwrites that record with the current clock and given geolocation time.
 */
package app.location3

import app.json.JSObject
import app.ui.actions.CallbackHolder
import app.util.compose.ContextUtils

class LocationSendGate(
    val preferenceGateway: CallbackHolder
) {

    // Sends again only when the geolocation time changed or the send interval has passed.
    fun shouldSend(nowGeolocationTime: Long?): Boolean {

        // A missing or unparsable saved record counts as a first send, so state is saved and true
        // returned.
        val jsObj = try {
            val saved = preferenceGateway.preferences
                .getString("PREFS_LOCATION_APP_LOGGER", null)
            saved?.let { JSObject(it) }
        } catch (e: Throwable) {
            null
        } ?: run {
            saveSendState(nowGeolocationTime)
            return true
        }

        val timeInMillis = ContextUtils.getInstance().locationLogInterval().toLong()
        // A missing send time becomes 0, which lets the interval check pass.
        val lastSentTime = jsObj.getLongOpt("LAST_SENT_TIME") ?: 0L

        // Example: last sent 1000, interval 500, clock 1400, same geolocation time gives 1500 >
        // 1400, so false.
        if (
            nowGeolocationTime == jsObj.getLongOpt("LAST_GEOLOCATION_TIME") &&
            (lastSentTime + timeInMillis > System.currentTimeMillis())
        ) {
            return false
        }

        saveSendState(nowGeolocationTime)
        return true
    }

    fun saveSendState(nowGeolocationTime: Long?) {
        val obj = JSObject(null as String?)
        obj.putLong(System.currentTimeMillis(), "LAST_SENT_TIME")
        obj.putLong(nowGeolocationTime, "LAST_GEOLOCATION_TIME")

        preferenceGateway.preferences.edit()
            .putString("PREFS_LOCATION_APP_LOGGER", obj.toString()).apply()
    }
}
