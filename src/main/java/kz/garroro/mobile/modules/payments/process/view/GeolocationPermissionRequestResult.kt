/*
 * Represents the two outcomes of a geolocation permission request: granted or canceled.
 */
package kz.garroro.mobile.modules.payments.process.view

sealed class GeolocationPermissionRequestResult {
    object Granted : GeolocationPermissionRequestResult()
    object Canceled : GeolocationPermissionRequestResult()
}
