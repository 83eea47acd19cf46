package geo

/**
 * What a geolocation request reports to its [GeolocationCallback]; [FAILED] is the one status a
 * caller names (MultiCallback.onFailure, when the location task fails).
 */
enum class GeolocationStatus {
    FAILED,
}
