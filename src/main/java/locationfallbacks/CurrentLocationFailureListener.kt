package locationfallbacks

import android.location.Location
import com.google.android.gms.tasks.OnFailureListener
import app.alipay.SwitchFunction
import app.geolocation.LocationErrorListener
import locationprovider.GeolocationProvider

/**
 * When the fresh-fix request of LambdaAction kind 7 fails, the cached fix is sent instead: the
 * success handler, SwitchFunction kind 22 (same slots), run with no fresh fix.
 */
class CurrentLocationFailureListener(
    private val lastLocation: Location,
    private val listener: LocationErrorListener,
    private val provider: GeolocationProvider,
    private val requestId: String,
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        SwitchFunction(listener, provider, requestId, lastLocation, 22).invoke(null)
    }
}
