/*
 * Reports "payments_search_history_results_click" for a chosen history entry, with the search
 * context, the query, the entry's name and its position among the suggestions.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.global

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentsSearchHistoryResultsClick(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?,
    query: String?,
    suggestionName: String,
    totalSuggestionsCount: Int?,
    totalSuggestionsPosition: Int,
) : AnalyticsEvent {
    override val name: String = "payments_search_history_results_click"
    /**
     * The suggestion name and position are non-null; a position of 2 is sent as "2", while a null
     * total count stays null.
     */
    override val parameters: Map<String, String?> = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId,
        "query" to query,
        "suggestion_name" to suggestionName,
        "total_suggestions_count" to totalSuggestionsCount?.toString(),
        "total_suggestions_position" to totalSuggestionsPosition.toString(),
    )
}
