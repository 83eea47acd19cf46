package app.analytics

/**
 * The call screen's analytics actions under the name CallStateCollector builds them by: the one
 * class is app.agreement.JsonMapper, whose kinds 25 and 26 build the microphone permission
 * prompt's event ("call_viewed_microphone_permission_request") for the custom dialog ("custom")
 * and for the system request ("system"), the two paths the collector marks with 25 and 26.
 */
typealias CallAction = app.agreement.JsonMapper
