package app.geolocation

/** Told when the activity's location client cannot deliver a location. */
interface LocationErrorListener {
    fun onError(error: LocationError)
}
