/*
 * Reports "payments_search_results_get" with the search context, the query, and the totals of
 * sections and suggestions returned.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.global

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentsSearchResultsGet(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?,
    query: String?,
    totalSectionsCount: Int,
    totalSuggestionsCount: Int,
) : AnalyticsEvent {
    override val name: String = "payments_search_results_get"
    /**
     * Both totals are non-null Ints and are always sent as text, so 0 sections becomes "0"; only
     * the context values and the query may be null.
     */
    override val parameters: Map<String, String?> = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId,
        "query" to query,
        "total_sections_count" to totalSectionsCount.toString(),
        "total_suggestions_count" to totalSuggestionsCount.toString(),
    )
}
