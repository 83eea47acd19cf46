package events

import analytics9.NamedWithParameters
import analytics9.Params

/**
 * A tap on a recommended item of the global search start page: the click twin of the
 * "_search_recommendations_view" impression (app.analytics.AnalyticsEvent typeId 15), with the
 * same parameters, the item's analytics data merged after them.
 */
class RecommendationClickEvent(
    prefix: String?,
    suggestionPosition: String?,
    suggestionName: String?,
    paymentId: String?,
    searchText: String?,
    analyticsData: Map<*, *>?,
) : NamedWithParameters {

    override val name: String = prefix + "_search_recommendations_click"

    override val parameters: Params = Params(
        "suggestion_position" to suggestionPosition,
        "suggestion_name" to suggestionName,
        "payment_id" to paymentId,
        "search_text" to searchText
    ).also { params -> params.putAllValues(analyticsData?.mapKeys { it.key.toString() }) }
}
