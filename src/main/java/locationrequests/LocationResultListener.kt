package locationrequests

import app.geolocation.LocationError

/**
 * Told the raw fix of a location request (time is the provider's fix time; hasMockLocationApp is
 * null when unknown), or the reason the request failed.
 */
interface LocationResultListener {
    fun onReceived(
        latitude: Double,
        longitude: Double,
        time: Long,
        isMock: Boolean,
        hasMockLocationApp: Boolean?,
        accessType: String,
    )

    fun onFailed(type: LocationError)
}
