package app.geolocation

/**
 * Why a location request gave no location: the user granted neither location permission
 * (PERMISSION_DENIED), or the location service could not be used (SERVICE_UNAVAILABLE).
 */
enum class LocationError {
    PERMISSION_DENIED,
    SERVICE_UNAVAILABLE,
}
