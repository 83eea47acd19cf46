package app.webview.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.webkit.GeolocationPermissions
import androidx.fragment.app.FragmentActivity
import app.kid.AlertDialogBuilder
import app.dispatch3.ActivityTaskScheduler
import app.payments2.TransferHelpers
import web.miniapp.DravoLixFragment3

internal class LocationPermissionHelper {

    /**
     * The WebView callback is stored until the runtime permission result arrives, so the prompt
     * can be answered later.
     */
    var pendingCallback: GeolocationPermissions.Callback? = null
    var pendingOrigin: String? = null

    /** [pendingCallback] under the name the permission result handler answers through (LocationContactPermissionCallback). */
    val callback: GeolocationPermissions.Callback?
        get() = pendingCallback

    /** [pendingOrigin] under the name the permission result handler answers with. */
    val origin: String?
        get() = pendingOrigin

    /**
     * Whether the page's actor that asked still has its task host (the activity the chrome client
     * asks the permission through), so the pending prompt can still be answered.
     */
    fun isHostActive(actor: Any?): Boolean = (actor as? ActivityTaskScheduler)?.findTaskHost() != null

    /** Drops the pending prompt of [fragment]'s page without answering it. */
    fun clearPending(fragment: DravoLixFragment3) {
        pendingCallback = null
        pendingOrigin = null
    }

    /**
     * Both coarse and fine are requested together, though only fine is checked when deciding
     * whether to ask.
     */
    val locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    companion object {
        // Leaving the dialog with the first button does nothing, which leaves the page's
        // geolocation prompt unanswered.
        fun showLocationSettingsDialog(fragment: DravoLixFragment3) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            fragment.context?.also {
                AlertDialogBuilder(null, null, 2131952205, null, 2131952650).apply {
                    addButton(
                        it.getString(2131951866),
                        null
                    )
                    addButton(
                        it.getString(2131952948)
                    ) { fragment.startActivity(intent) }
                    show(it)
                }
            }
        }

        // True only when fine location is granted and at least one of the GPS or network providers
        // is on; a null activity counts as disabled.
        fun isLocationEnabled(activity: FragmentActivity?): Boolean {
            if (activity == null) return false
            val permissionGranted =
                TransferHelpers.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            val gpsEnabled = (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return permissionGranted && (gpsEnabled || networkEnabled)
        }
    }
}
