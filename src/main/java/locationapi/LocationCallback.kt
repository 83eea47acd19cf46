package locationapi

import app.chat3.LocationData
import app.geolocation.LocationError

/**
 * Receives the outcome of a location request: the location that was read, or why none could be
 * read.
 */
interface LocationCallback {
    fun onLocation(location: LocationData)

    fun onLocationFailure(type: LocationError)
}
