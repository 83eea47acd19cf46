package location

import android.annotation.SuppressLint
import android.os.Build
import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import app.chat3.LocationData
import app.geolocation.LocationError
import app.location4.Repository
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * One location fix for the repository's activity, the request the payments select list makes
 * (PaymentSelectListFragment): FINE when that permission is granted, else COARSE; with neither granted
 * (or no activity) [onError] gets PERMISSION_DENIED, and a failed or empty fix gives
 * SERVICE_UNAVAILABLE. This call does not ask for the permission: [params]' title and
 * description are not shown here.
 */
@SuppressLint("MissingPermission")
fun Repository.requestLocation(
    params: GeolocationParams,
    onError: (LocationError) -> Unit = {},
    onSuccess: (LocationData) -> Unit,
) {
    val activity = activity
    val style = when {
        activity == null -> null
        params.accessType == LoadingStyle.FINE && hasPermission(LoadingStyle.FINE) -> LoadingStyle.FINE
        hasPermission(LoadingStyle.COARSE) -> LoadingStyle.COARSE
        hasPermission(LoadingStyle.FINE) -> LoadingStyle.FINE
        else -> null
    }
    if (activity == null || style == null) {
        onError(LocationError.PERMISSION_DENIED)
        return
    }
    val priority = if (style == LoadingStyle.FINE) {
        Priority.PRIORITY_HIGH_ACCURACY
    } else {
        Priority.PRIORITY_BALANCED_POWER_ACCURACY
    }
    LocationServices.getFusedLocationProviderClient(activity)
        .getCurrentLocation(priority, null)
        .addOnSuccessListener(activity) { location ->
            if (location == null) {
                onError(LocationError.SERVICE_UNAVAILABLE)
            } else {
                val isMock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    location.isMock
                } else {
                    @Suppress("DEPRECATION")
                    location.isFromMockProvider
                }
                onSuccess(
                    LocationData(
                        location.latitude,
                        location.longitude,
                        style.code,
                        location.time,
                        System.currentTimeMillis(),
                        isMock,
                        null,
                    )
                )
            }
        }
        .addOnFailureListener(activity) { onError(LocationError.SERVICE_UNAVAILABLE) }
}
