/*
 * Defines the analytics event for a click on the payments search field, sending start point, inner
 * source and session id as nullable string parameters.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.payments

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaySearchFieldClick(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?
) : AnalyticsEvent {
    override val name = "pay_search_field_click"
    override val parameters = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId
    )
}
