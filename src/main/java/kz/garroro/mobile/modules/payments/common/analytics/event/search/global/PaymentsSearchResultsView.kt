/*
 * Reports "payments_search_results_view" for one shown search suggestion, with the overall result
 * totals, the suggestion's section and its positions, and any extra caller-supplied entries.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.search.global

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * The totals and the section position are required Ints; the per-section count and both suggestion
 * positions may be null and are then sent as null.
 */
internal class PaymentsSearchResultsView(
    startedFrom: String?,
    innerSource: String?,
    sessionId: String?,
    query: String?,
    totalSectionsCount: Int,
    totalSuggestionsCount: Int,
    sectionId: String?,
    sectionPosition: Int,
    sectionSuggestionsCount: Int?,
    suggestionName: String?,
    totalSuggestionPosition: Int?,
    sectionSuggestionPosition: Int?,
    suggestionUrl: String?,
    analyticsData: Map<String, String> = emptyMap(),
) : AnalyticsEvent {
    override val name: String = "payments_search_results_view"
    /**
     * Extra entries are added with +, so a key equal to a built-in one such as "query" replaces
     * its value; the default empty map adds nothing. The section count goes out under the singular
     * key "section_suggestion_count".
     */
    override val parameters: Map<String, String?> = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource,
        "session_id" to sessionId,
        "query" to query,
        "total_sections_count" to totalSectionsCount.toString(),
        "total_suggestions_count" to totalSuggestionsCount.toString(),
        "section_id" to sectionId,
        "section_position" to sectionPosition.toString(),
        "section_suggestion_count" to sectionSuggestionsCount?.toString(),
        "suggestion_name" to suggestionName,
        "total_suggestion_position" to totalSuggestionPosition?.toString(),
        "section_suggestion_position" to sectionSuggestionPosition?.toString(),
        "suggestion_url" to suggestionUrl,
    ) + analyticsData
}
