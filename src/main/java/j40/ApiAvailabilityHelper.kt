package j40

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * The newer scan request's check of Google Play services (core_common AbstractBarcodeScanRequest),
 * over GoogleApiAvailability as the older request in common.qrcodescan does it.
 */
class ApiAvailabilityHelper {

    private val googleApi: GoogleApiAvailability
        get() = GoogleApiAvailability.getInstance()

    /** True when Play services are installed and up to date. */
    fun isGooglePlayServicesAvailable(context: Context): Boolean =
        googleApi.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /** True when the user can fix the missing or outdated Play services (an update, an enable). */
    fun checkGooglePlayServicesAvailable(activity: Activity): Boolean =
        googleApi.isUserResolvableError(googleApi.isGooglePlayServicesAvailable(activity))

    /** Starts the system's fix-up of Play services on [activity]. */
    fun makeGooglePlayServicesAvailable(activity: Activity) {
        googleApi.makeGooglePlayServicesAvailable(activity)
    }
}
