package geolocation

import actors.Actor
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kz.garroro.mobile.feature_location.presentation.request.GeoLocationClientRequest

/**
 * The location callback a geolocation request hands its GeoLocationWrapper: each location result
 * goes to the request's onComplete, which hands it to the request's callback once its actor is
 * active again. [actor] is the request's actor, as the request passes it.
 */
class GeoLocationCallbackWrapper(
    val actor: Actor?,
    private val request: GeoLocationClientRequest
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        request.onComplete(result)
    }
}
