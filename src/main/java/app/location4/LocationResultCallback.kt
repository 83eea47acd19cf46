package app.location4

import android.location.Location

/**
 * What the location client (app.location.ScreenBinding.checkLocationSettings/enqueue) reports a
 * fix to: the location and its status flag, as ui.input.TypStatusBinding kind 7 receives them.
 */
interface LocationResultCallback {
    fun onLocationChanged(location: Location, status: Boolean?)
}
