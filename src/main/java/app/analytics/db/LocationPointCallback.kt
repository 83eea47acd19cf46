package app.analytics.db

import android.location.Location
import app.location4.LocationResultCallback
import app.payments.callbacks.PaymentCallbackHandler
import geo.Point2

/**
 * The location role (kind 8) of the merged class the location variant of [PaymentCallbackHandler]
 * built as `EventDao(8, actor, this, false)`: the callback its ScreenBinding reports each fix to.
 * A fix goes back to the handler as a [Point2] (latitude, longitude), the position outcome its
 * completion callback (the parking field's LocationResultCallback mode 1) reads.
 */
class LocationPointCallback(private val handler: PaymentCallbackHandler) : LocationResultCallback {

    override fun onLocationChanged(location: Location, status: Boolean?) {
        handler.onResult(Point2(location.latitude, location.longitude))
    }
}
