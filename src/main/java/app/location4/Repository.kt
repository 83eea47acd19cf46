package app.location4

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.chat3.LoadingStyle
import app.location.ScreenBinding

/**
 * The location source of one activity: its permission state and its location client.
 * Built per activity (the web bridge, the payment pages, the Koin factory); with a null activity
 * the client's location calls return early and no permission counts as granted.
 */
class Repository(val activity: Activity?) {

    /**
     * The activity's location client (the location role of ScreenBinding): the settings check
     * that starts updates, the one-shot request, and stopping them.
     */
    val binding: ScreenBinding = ScreenBinding(activity)

    /**
     * Whether the permission of the given precision is granted: FINE is ACCESS_FINE_LOCATION,
     * COARSE is ACCESS_COARSE_LOCATION.
     */
    fun hasPermission(style: LoadingStyle): Boolean {
        val activity = activity ?: return false
        val permission = when (style) {
            LoadingStyle.FINE -> Manifest.permission.ACCESS_FINE_LOCATION
            LoadingStyle.COARSE -> Manifest.permission.ACCESS_COARSE_LOCATION
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }
}
