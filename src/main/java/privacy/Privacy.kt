package privacy

import app.chat3.GeolocationParams
import app.geolocation.LocationError
import app.location4.Repository
import geolocation.LocationListener
import location.requestLocation

/**
 * The geolocation request of the privacy-guarded features (the push alert of the chat settings,
 * AppNameAlertDialog): one location fix from the repository's activity, told to [LocationListener].
 */
object Privacy {

    /**
     * Requests one fix as [requestLocation] does (FINE when [params] ask for it and it is granted,
     * else COARSE); the permission is not asked for here, so [params]' title and description are
     * not shown. A missing permission calls [onPermissionDenied] (when given) and then tells
     * [listener] PERMISSION_DENIED; any other failure tells it SERVICE_UNAVAILABLE.
     */
    @JvmStatic
    fun requestGeolocation(
        repository: Repository,
        params: GeolocationParams,
        onPermissionDenied: (() -> Unit)?,
        listener: LocationListener,
    ) {
        repository.requestLocation(
            params,
            onError = { error ->
                if (error == LocationError.PERMISSION_DENIED) {
                    onPermissionDenied?.invoke()
                }
                listener.onLocationUnavailable(error)
            },
        ) { location -> listener.onLocationReceived(location) }
    }
}
