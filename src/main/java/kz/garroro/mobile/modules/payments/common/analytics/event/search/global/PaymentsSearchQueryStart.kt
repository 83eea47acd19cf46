/*
 * Reports "payments_search_query_start" with three nullable search-context values and no other
 * parameters.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.global

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentsSearchQueryStart(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?,
) : AnalyticsEvent {
    override val name: String = "payments_search_query_start"
    override val parameters: Map<String, String?> = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId,
    )
}
