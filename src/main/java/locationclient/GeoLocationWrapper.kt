package locationclient

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient

/**
 * Requests and removes location updates for a geolocation request (feature_location
 * GeoLocationClientRequest), as the location role of app.location.ScreenBinding does: the fused
 * client at high accuracy (10 s interval, 5 s fastest), the location settings checked first, and
 * updates delivered on the main looper. When the settings need a change the user can make, the
 * settings screen is opened with request code [LOCATION_SETTINGS], the code the request answers
 * in onActivityResult by requesting the updates again. Without an activity nothing is done.
 */
class GeoLocationWrapper(private val activity: Activity?) {

    private val client: FusedLocationProviderClient? =
        activity?.let { LocationServices.getFusedLocationProviderClient(it) }

    private val settingsClient: SettingsClient? = activity?.let { LocationServices.getSettingsClient(it) }

    private val request: LocationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L)
        .setMinUpdateIntervalMillis(5_000L)
        .build()

    private val settingsRequest: LocationSettingsRequest =
        LocationSettingsRequest.Builder().addLocationRequest(request).build()

    /** The callback of the running updates, removed by [removeLocationUpdates]. */
    private var callback: LocationCallback? = null

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(callback: LocationCallback) {
        val activity = activity ?: return
        val client = client ?: return
        val settingsClient = settingsClient ?: return
        this.callback = callback
        settingsClient.checkLocationSettings(settingsRequest)
            .addOnSuccessListener(activity) {
                client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            }
            .addOnFailureListener(activity) { e ->
                if (e is ResolvableApiException) {
                    try {
                        e.startResolutionForResult(activity, LOCATION_SETTINGS)
                    } catch (sendError: IntentSender.SendIntentException) {
                        // The settings screen could not be opened; no updates are requested.
                    }
                }
            }
    }

    fun removeLocationUpdates() {
        val callback = callback ?: return
        this.callback = null
        client?.removeLocationUpdates(callback)
    }

    companion object {
        /** The request code of the location settings screen (GeoLocationClientRequest's LOCATION_SETTINGS). */
        const val LOCATION_SETTINGS = 1023
    }
}
