package app.geolocation

/**
 * Why a location request gave no location: the user granted neither location permission
 * (PERMISSION_DENIED), the location service could not be used (SERVICE_UNAVAILABLE), or the
 * location client held no last known location (NO_CACHED_LOCATION, as the barcode payment's
 * last-location callback, app.payments.barcode.LambdaAction kind 7, reports it).
 */
enum class LocationError {
    PERMISSION_DENIED,
    SERVICE_UNAVAILABLE,
    NO_CACHED_LOCATION,
}
