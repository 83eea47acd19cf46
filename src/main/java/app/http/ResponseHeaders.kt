package app.http

/**
 * A response's headers by name, each with its values in the order received (the form
 * AnalyticsHelper.parseCacheControl reads the Cache-Control and Pragma headers from).
 */
class ResponseHeaders(val map: Map<String, List<String>>)
