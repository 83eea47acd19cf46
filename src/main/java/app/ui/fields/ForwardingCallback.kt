/*
 * Acts as a one-argument callback whose behavior depends on variant. Variants 0 to 3 treat the
 * argument as a View and fire the parking field's geoLocationClickListener. Any other variant
 * handles the Result of a parking-number request, reading and writing shared state in
 * PlateFieldFactory. That path cancels the pending analyticsSource, replaces it with
 * CompletedCancellable, and passes a success or error result to the field. It logs an analytics
 * event only while locationEnabled is false, then sets locationEnabled to true, so later results
 * skip the event until something resets the flag.
 */
package app.ui.fields

class ForwardingCallback(val parkingField: ParkingNumberField, val variant: Int) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException if the argument is not a View, and the view
                // itself is not used afterwards.
                val view = o as android.view.View
                parkingField.geoLocationClickListener?.invoke()
            }
            1 -> {
                val view = o as android.view.View
                parkingField.geoLocationClickListener?.invoke()
            }
            2 -> {
                val view = o as android.view.View
                parkingField.geoLocationClickListener?.invoke()
            }
            3 -> {
                val view = o as android.view.View
                parkingField.geoLocationClickListener?.invoke()
            }
            else -> {
                val result = o as actions.model.Result<*>
                val pendingRequest = app.payments.barcode.PlateFieldFactory.analyticsSource
                // If the request is missing or already cancelled, the result is ignored entirely:
                // the field is not updated, nothing is logged and locationEnabled is left
                // unchanged.
                if (pendingRequest != null && !pendingRequest.isCancelled()) {
                    val request = app.payments.barcode.PlateFieldFactory.analyticsSource
                    if (request != null) {
                        request.cancel()
                    }
                    app.payments.barcode.PlateFieldFactory.analyticsSource = actions.model.CompletedCancellable
                    val field = parkingField

                    when (result) {
                        is actions.model.Success<*> -> {
                            val success = result as actions.model.Success<billing.ParkingNumbers>
                            val parkingNumbers = app.form2.ParkingNumbersResult(success.data.parkingNumbers)
                            field.setLocationFiledData(parkingNumbers)

                            if (!app.payments.barcode.PlateFieldFactory.locationEnabled) {
                                val logger = app.payments.barcode.PlateFieldFactory.trackedState
                                val pageName = app.payments.barcode.PlateFieldFactory.pageName
                                val size = success.data.parkingNumbers.size
                                val params = app.payments.barcode.PlateFieldFactory.analyticsParameters
                                // The success event carries "true" and the count of parking
                                // numbers received, so three numbers give number = 3.
                                logger.onResult(app.analytics.events.CheckoutAnalyticsEvent(pageName, "true", params, number = size, variant = 5))
                            }
                        }
                        is actions.model.Failure<*> -> {
                            val failure = result as actions.model.Failure<*>
                            val cardsError = app.form2.ErrorResult(failure.error)
                            field.setLocationFiledData(cardsError)

                            if (!app.payments.barcode.PlateFieldFactory.locationEnabled) {
                                val logger = app.payments.barcode.PlateFieldFactory.trackedState
                                val pageName = app.payments.barcode.PlateFieldFactory.pageName
                                val params = app.payments.barcode.PlateFieldFactory.analyticsParameters
                                // A failure is logged as "false" with a count of 0, and the error
                                // itself is not included in the event.
                                logger.onResult(app.analytics.events.CheckoutAnalyticsEvent(pageName, "false", params, number = 0, variant = 5))
                            }
                        }
                    }
                    app.payments.barcode.PlateFieldFactory.locationEnabled = true
                }
            }
        }
        return Unit
    }
}
