/*
 * Defines the analytics event for the start of a payments search query, with the same three
 * nullable string parameters as the field-click event.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.payments

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaySearchQueryStart(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?
) : AnalyticsEvent {
    override val name = "pay_search_query_start"
    override val parameters = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId
    )
}
