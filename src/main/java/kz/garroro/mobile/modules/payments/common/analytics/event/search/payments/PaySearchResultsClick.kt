/*
 * Defines the analytics event for a click on a payments search result, describing the query, the
 * suggestion and its position among all suggestions.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.payments

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaySearchResultsClick(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?,
    query: String?,
    totalSuggestionsCount: Int,
    suggestionName: String?,
    totalSuggestionPosition: Int,
    suggestionUrl: String?
) : AnalyticsEvent {
    override val name = "pay_search_results_click"
    /**
     * The two Int arguments are turned into strings, so every value in the map is a String or
     * null; for example, position 3 of 10 is sent as "3" and "10".
     */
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
