package kz.garroro.mobile.feature_payments.process.view

import kz.garroro.mobile.modules.payments.process.view.GeolocationPermissionRequestResult

/**
 * The newer payments layer's geolocation permission outcome under its names (see
 * kz.garroro.mobile.modules.payments.process.view.GeolocationPermissionRequestResult): the request
 * (GeolocationPermissionRequest) ends with [PermissionGrantedResult] or [PermissionDeniedResult],
 * and GeoLocationPermissionCallback hands it on as a [GeolocationResult].
 */
typealias GeolocationResult = GeolocationPermissionRequestResult

/** The permission was granted. */
val PermissionGrantedResult: GeolocationResult
    get() = GeolocationPermissionRequestResult.Granted

/** The permission was refused or the request was cancelled. */
val PermissionDeniedResult: GeolocationResult
    get() = GeolocationPermissionRequestResult.Canceled
