package app.parcel.factory

import analytics4.BaseAnalyticsLogger
import analytics9.Params
import android.Manifest

/**
 * The state of one fine-location permission request of a payment page, as LocationPermissionAction
 * reads it: the key its result goes back under ([requestKey], passed to the activity's
 * onPermissionResult), the request code stored before the system prompt is asked for
 * ([requestCode], 12 for location), and the logger with the checkout step ([screenName]) and
 * analytics parameters ([screenInfo]) its CheckoutAnalyticsEvents carry. The older layer's
 * GeolocationPermissionRequest keeps the same values (platformKey, checkoutStep,
 * analyticsParameters, LOCATION_PERMISSIONS).
 */
class TimedToken(
    @JvmField val requestKey: String?,
    @JvmField val logger: BaseAnalyticsLogger,
    @JvmField val screenName: String?,
    @JvmField val screenInfo: Params,
) {

    /** The request code of the permission prompt in progress; 0 until one is asked for. */
    @JvmField
    var requestCode: Int = 0

    companion object {
        /** Coarse and fine location are asked for together, as GeolocationPermissionRequest does. */
        @JvmField
        val PERMISSIONS: Array<String> =
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
