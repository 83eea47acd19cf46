package geolocationrequests

import app.chat3.GeolocationParams
import app.chat3.LocationData
import app.location4.Repository
import location.requestLocation

/**
 * One location fix for a list that is loaded with or without the phone's place (the nearby
 * parkings, LorsaRiaFragment2): [onResult] gets the fix, or null when the permission is missing or
 * the service fails, so the list is still asked for without coordinates (its loader then flags the
 * result as not sorted by place). The fix is taken as [requestLocation] takes it.
 */
fun requestGeolocation(
    repository: Repository,
    params: GeolocationParams,
    onResult: (LocationData?) -> Unit,
) {
    repository.requestLocation(
        params,
        onError = { onResult(null) },
    ) { location -> onResult(location) }
}
