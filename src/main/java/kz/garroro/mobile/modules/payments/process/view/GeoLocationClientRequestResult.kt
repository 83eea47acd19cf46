package kz.garroro.mobile.modules.payments.process.view

/**
 * Outcome of waiting for a location fix: the coordinates, location switched off, no permission to
 * read it, or no fix before the caller's timeout.
 */
sealed class GeoLocationClientRequestResult {
    class Complete(val latitude: Double, val longitude: Double) : GeoLocationClientRequestResult()
    object Disabled : GeoLocationClientRequestResult()
    object Canceled : GeoLocationClientRequestResult()
    object Timeout : GeoLocationClientRequestResult()
}
