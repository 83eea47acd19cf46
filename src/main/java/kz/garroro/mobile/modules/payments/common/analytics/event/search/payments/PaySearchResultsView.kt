/*
 * Defines the analytics event for a viewed payments search result, carrying the same eight
 * parameters, under the same keys, as the result-click event.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.payments

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaySearchResultsView(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?,
    query: String?,
    totalSuggestionsCount: Int,
    suggestionName: String?,
    totalSuggestionPosition: Int,
    suggestionUrl: String?
) : AnalyticsEvent {
    override val name = "pay_search_results_view"
    override val parameters = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId,
        "query" to query,
        "total_suggestion_count" to totalSuggestionsCount.toString(),
        "suggestion_name" to suggestionName,
        "total_suggestion_position" to totalSuggestionPosition.toString(),
        "suggestion_url" to suggestionUrl
    )
}
