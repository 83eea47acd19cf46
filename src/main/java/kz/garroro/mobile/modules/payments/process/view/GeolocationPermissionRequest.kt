package kz.garroro.mobile.modules.payments.process.view

import android.Manifest
import android.content.pm.PackageManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.permission.hasPermission

/**
 * Asks for coarse and fine location together; Granted when the permission is (or becomes) given,
 * Canceled otherwise. The checkout step and payment name/id say which payment asked.
 */
abstract class GeolocationPermissionRequest(
    actor: Actor? = null,
    protected val checkoutStep: String? = null,
    protected val paymentName: String? = null,
    protected val paymentId: String? = null
) : PlatformRequest<GeolocationPermissionRequestResult>(actor) {

    override fun run() {
        val activity = actor?.asActivity() ?: return
        if (activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // posted: the activity holds this request only once run() has returned
            actor?.schedule { activity.onPlatformResult(GeolocationPermissionRequestResult.Granted) }
        } else {
            activity.requestPermissionsResult(LOCATION_PERMISSIONS, PERMISSION_REQUEST_LOCATION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val activity = actor?.asActivity() ?: return
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            // Either location permission is enough to look for the parking zone.
            val granted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
            activity.onPlatformResult(if (granted) GeolocationPermissionRequestResult.Granted else GeolocationPermissionRequestResult.Canceled)
        }
    }

    companion object {
        private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        private const val PERMISSION_REQUEST_LOCATION = 12
    }
}
