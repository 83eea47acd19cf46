package app.location4

import app.chat3.Failure
import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import app.chat3.LocationResult2
import app.chat3.Success
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import location.requestLocation

/**
 * One location request of a web page's geolocation handler (GeoLocationCoroutine runs it in
 * coroutineScope): one fix from [repository]'s activity (FINE when granted, else COARSE), as
 * [Success] with the location, or [Failure] whose reason is the error's name (PERMISSION_DENIED,
 * SERVICE_UNAVAILABLE). [source] is the handler that asked; it is not part of the result.
 */
class LocationRequestCoroutine(
    private val repository: Repository,
    val source: String,
) : suspend (CoroutineScope) -> LocationResult2 {

    override suspend fun invoke(scope: CoroutineScope): LocationResult2 = withContext(Dispatchers.Main) {
        // The location client delivers its callbacks on the activity's main thread.
        suspendCancellableCoroutine { continuation ->
            repository.requestLocation(
                GeolocationParams(LoadingStyle.FINE),
                onError = { error -> if (continuation.isActive) continuation.resume(Failure(error.name)) },
            ) { data ->
                if (continuation.isActive) continuation.resume(Success(data))
            }
        }
    }
}
