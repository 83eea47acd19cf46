/*
 * Location event like the plain one but with a required don't-ask-again flag, sent as the string
 * true or false under dont_ask_again.
 */
package kz.garroro.mobile.core.web.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class GeoLocationPermissionClickAnalyticsEvent(
    action: String = "access-request",
    process: String? = null,
    response: String? = null,
    dontAskAgain: Boolean
) : AnalyticsEvent {
    override val name: String = "location"
    override val parameters: Map<String, String?> = mapOf(
        "action" to action,
        "process" to process,
        "response" to response,
        "dont_ask_again" to dontAskAgain.toString()
    )
}
