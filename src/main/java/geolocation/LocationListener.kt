package geolocation

import app.chat3.LocationData
import app.geolocation.LocationError

/**
 * Told the outcome of one location request: the location, or why there is none.
 */
interface LocationListener {
    fun onLocationReceived(location: LocationData)

    fun onLocationUnavailable(type: LocationError)
}
