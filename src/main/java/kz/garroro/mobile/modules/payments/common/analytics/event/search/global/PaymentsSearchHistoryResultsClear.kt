/*
 * Reports "payments_search_history_results_clear" with the search context and an optional total
 * suggestion count.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.global

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentsSearchHistoryResultsClear(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?,
    totalSuggestionsCount: Int?,
) : AnalyticsEvent {
    override val name: String = "payments_search_history_results_clear"
    /**
     * The count becomes text only when it is present, so 5 is sent as "5" and null stays null.
     */
    override val parameters: Map<String, String?> = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId,
        "total_suggestions_count" to totalSuggestionsCount?.toString(),
    )
}
