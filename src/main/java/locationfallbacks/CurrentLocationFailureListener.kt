package locationfallbacks

import android.location.Location
import android.os.Build
import com.google.android.gms.tasks.OnFailureListener
import app.geolocation.LocationErrorListener
import locationprovider.GeolocationProvider

/**
 * When the fresh-fix request of LambdaAction kind 7 fails, the cached fix is sent instead.
 */
class CurrentLocationFailureListener(
    private val lastLocation: Location,
    private val listener: LocationErrorListener,
    private val provider: GeolocationProvider,
    private val requestId: String,
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        listener.onReceived(
            lastLocation.latitude,
            lastLocation.longitude,
            lastLocation.time,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) lastLocation.isMock else lastLocation.isFromMockProvider,
            provider.isPreciseLocation,
            requestId
        )
    }
}
