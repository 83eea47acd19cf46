package app.geolocation

/**
 * The listener a location request reports to, under the name the location client (ScreenBinding)
 * and the Alipay geolocation branch take it by: it is told the fix (their sendLocation) or why there
 * is none (their onError), the same two calls locationrequests.LocationResultListener declares
 * (onReceived / onFailed), which MultiTypeHandler implements for the groups' location request.
 */
typealias LocationErrorListener = locationrequests.LocationResultListener
