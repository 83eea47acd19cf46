/*
 * Defines the analytics event for received payments search results, with the query and the number
 * of suggestions returned.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.payments

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaySearchResultsGet(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?,
    query: String,
    totalSuggestionsCount: Int
) : AnalyticsEvent {
    override val name = "pay_search_results_get"
    /**
     * Unlike the click and view events, query is non-null here, and the count is sent as a string
     * under the total_suggestions_count key.
     */
    override val parameters = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId,
        "query" to query,
        "total_suggestions_count" to totalSuggestionsCount.toString()
    )
}
