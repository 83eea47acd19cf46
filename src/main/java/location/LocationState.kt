package location

/**
 * What a geolocation request (feature_location GeoLocationClientRequest) reports to its host
 * instead of a location: the user turned down the location settings screen (Cancelled), the
 * updates were removed because the screen's state was saved (Saved), or the caller stopped the
 * client (Stopped).
 */
enum class LocationState {
    Cancelled,
    Saved,
    Stopped
}
