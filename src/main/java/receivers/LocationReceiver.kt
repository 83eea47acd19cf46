package receivers

import app.chat3.LocationData
import app.geolocation.LocationError

/**
 * Where a location request's outcome goes: ui.input.TypStatusBinding kind 7 hands it the fix it
 * received ([reportLocation]) or the failure ([reportError]).
 */
interface LocationReceiver {
    fun reportLocation(location: LocationData)

    fun reportError(error: LocationError)
}
