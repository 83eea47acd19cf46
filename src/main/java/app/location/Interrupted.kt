package app.location

import geo.ActionType

/**
 * The outcome of a geolocation request that was cut short: the location request
 * (app.payments.callbacks.PaymentCallbackHandler, location variant) stops its updates and reports
 * this when the activity saves its state, so the request does not carry over recreation. Beside
 * geo's Unknown, Unset and Origin, another outcome without a position.
 */
object Interrupted : ActionType()
