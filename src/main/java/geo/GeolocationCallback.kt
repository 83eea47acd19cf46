package geo

/**
 * Told the [GeolocationStatus] of a geolocation request (MultiCallback.onFailure reports FAILED
 * after the failure is recorded).
 */
interface GeolocationCallback {
    fun onStatus(status: GeolocationStatus)
}
