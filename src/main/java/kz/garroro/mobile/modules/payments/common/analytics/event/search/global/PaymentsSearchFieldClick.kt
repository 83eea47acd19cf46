/*
 * Reports "payments_search_field_click" with three nullable search-context values; it implements
 * AnalyticsEvent directly, so no payment data is attached.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.global

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentsSearchFieldClick(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?,
) : AnalyticsEvent {
    override val name: String = "payments_search_field_click"
    /**
     * A null argument stays in the map as a null value under its key.
     */
    override val parameters: Map<String, String?> = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId,
    )
}
