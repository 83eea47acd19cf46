package kz.garroro.mobile.modules.payments.process.view

import android.app.Activity
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.PlatformRequest

/**
 * Waits for one location fix from the platform location manager (GPS, else network) and reports
 * it; with both providers off the result is Disabled, without the permission it is Canceled.
 */
abstract class GeoLocationClientRequest(actor: Actor? = null) : PlatformRequest<GeoLocationClientRequestResult>(actor) {

    private var listener: LocationListener? = null

    override fun run() {
        val activity = actor?.asActivity() ?: return
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager?.isProviderEnabled(it) == true }
        if (manager == null || provider == null) {
            actor?.schedule { activity.onPlatformResult(GeoLocationClientRequestResult.Disabled) }
            return
        }
        val locationListener = LocationListener { location ->
            stopLocationUpdates(activity)
            activity.onPlatformResult(GeoLocationClientRequestResult.Complete(location.latitude, location.longitude))
        }
        listener = locationListener
        try {
            manager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            listener = null
            actor?.schedule { activity.onPlatformResult(GeoLocationClientRequestResult.Canceled) }
        }
    }

    /** Stops waiting for a fix; nothing is reported after this. */
    fun stopLocationUpdates(activity: Activity) {
        listener?.let { (activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(it) }
        listener = null
    }
}
