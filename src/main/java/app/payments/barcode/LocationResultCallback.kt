/*
 * Handles the two steps of a location lookup for a parking number field. Mode 0 takes the
 * permission result: on grant it shows the empty state, schedules a delayed task on the fragment's
 * actor and starts a platform request that calls back into a mode 1 instance; on cancel it shows
 * the full variant. Mode 1 takes the resolved location and either requests a parking payment URL
 * or sets a matching field state. The modes share the scheduled handle, the request handler and
 * the URL subscription through PlateFieldFactory's static fields.
 */
package app.payments.barcode

import actions.model.AsyncError
import app.chat.thread.LazyInitSupplier
import app.dispatch3.ActivityTaskScheduler
import app.form2.EmptyVariant
import app.form2.ErrorResult
import app.form2.FullVariant
import app.form2.SizeSmall
import geo.Location2
import geo.Origin
import geo.Point2
import geo.Unknown
import geo.Unset
import app.parcel.factory.CancelResult
import app.parcel.factory.GrantedResult
import payments.ui.PaymentPageFragment
import app.parcel.factory.BeanScope
import app.payments.callbacks.PaymentCallbackHandler
import app.ui.fields.ForwardingCallback
import app.ui.fields.ParkingNumberField
import com.bumptech.glide.requestParkingPaymentUrl
import kz.garroro.core_domain.models.async.AsyncException

/**
 * Mode 0 handles the location permission result; mode 1 handles the
 * resolved location and updates the parking number field accordingly.
 */
class LocationResultCallback(
    val fragment: PaymentPageFragment,
    val locationField: ParkingNumberField,
    val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?): Unit {
        when (mode) {
            0 -> {
                // In mode 0 the result must be a permission result (BeanScope); a value of another type fails
                // with a cast exception.
                val incomingStatus = result as BeanScope

                val granted = incomingStatus is GrantedResult
                if (granted) {
                    locationField.setLocationFiledData(EmptyVariant.INSTANCE)
                    val platform = fragment.actor
                    val scheduler = LazyInitSupplier(2)
                    // The actor must be an ActivityTaskScheduler or this cast throws; the returned
                    // handle is kept in PlateFieldFactory.analyticsSource so that mode 1 can
                    // cancel it once a location outcome arrives.
                    val cancellable = (platform as ActivityTaskScheduler).scheduleDelayed(10000L, scheduler)
                    PlateFieldFactory.analyticsSource = cancellable

                    // The wrapped mode 1 callback gets the same fragment and field, so the
                    // location result lands on this field; the handler is then kept in
                    // PlateFieldFactory.sharedState.
                    val newCallback = PaymentCallbackHandler(fragment.actor, LocationResultCallback(fragment, locationField, 1))
                    fragment.runPlatformRequest(newCallback)
                    PlateFieldFactory.sharedState = newCallback

                    // Hides the end icon (8 is View.GONE) and drops its drawable while the lookup
                    // runs.
                    locationField.parkingField.endIcon.let { ic ->
                        ic.setVisibility(8)
                        ic.setImageDrawable(null)
                    }
                    return Unit
                } else if (incomingStatus is CancelResult) {
                    locationField.setLocationFiledData(FullVariant.INSTANCE)
                    return Unit
                } else {
                    // Any permission result other than granted or cancel falls through to here and
                    // throws.
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Mode 1 expects a Location2; any other value fails this cast.
                val incomingStatus = result as Location2

                val isPoint = incomingStatus is Point2
                if (isPoint) {
                    val it = incomingStatus as Point2
                    val lat = it.lat
                    val lng = it.lon
                    try {
                        val parkingId = PlateFieldFactory.paramValue
                        val serviceId = fragment.serviceId
                        // Example: a point with lat 43.2 and lon 76.9 asks for the URL for the
                        // fragment's service id and the parking id in PlateFieldFactory.paramValue
                        // at those coordinates; the result goes to the field via
                        // ForwardingCallback and the subscription is kept in flowHolder.
                        val op = requestParkingPaymentUrl(serviceId, parkingId, lat, lng)
                        val actor = fragment.actor

                        op.subscribe(actor, ForwardingCallback(locationField, 4))
                        PlateFieldFactory.flowHolder = op
                        return Unit
                    } catch (e: AsyncException) {
                        val cancellable = PlateFieldFactory.analyticsSource
                        if (cancellable != null) {
                            cancellable.cancel()
                        }

                        val op = PlateFieldFactory.flowHolder
                        if (op != null) {
                            op.cancel()
                        }
                        PlateFieldFactory.flowHolder = null
                        return Unit
                    }
                } else if (incomingStatus is Unknown) {
                    // Unknown and Origin both cancel the scheduled task before setting the field
                    // state; Unset skips that and only shows an error state wrapping a new
                    // AsyncError.
                    val cancellable = PlateFieldFactory.analyticsSource
                    if (cancellable != null) {
                        cancellable.cancel()
                    }
                    locationField.setLocationFiledData(FullVariant.INSTANCE)
                    return Unit
                } else if (incomingStatus is Origin) {
                    val cancellable = PlateFieldFactory.analyticsSource
                    if (cancellable != null) {
                        cancellable.cancel()
                    }
                    locationField.setLocationFiledData(SizeSmall.INSTANCE)
                    return Unit
                } else if (incomingStatus == Unset.INSTANCE) {
                    locationField.setLocationFiledData(ErrorResult(AsyncError()))
                    return Unit
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
