package events

import app.geolocation.LocationError

/**
 * Where a location request's failure is dispatched: the reason there is no fix, as
 * ui.input.TypStatusBinding kind 7 (the location client's callback) receives it and hands it on
 * to its LocationReceiver.
 */
interface EventDispatcher {
    fun dispatchEvent(type: LocationError)
}
