/*
 * Search analytics event recording the term, where the search started, and the action taken, plus
 * an optional result count, product and title.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaymentSearchEvent(
    val searchTerm: String,
    val startedFrom: String,
    val action: String,
    val resultCount: String? = null,
    val product: String? = null,
    val title: String? = null
) : AnalyticsEvent {

    override val name = "search"
    /**
     * All six keys are always present; optional values left unset show up as null entries rather
     * than being left out.
     */
    override val parameters = mapOf(
        "searchTerm" to searchTerm,
        "resultCount" to resultCount,
        "startedFrom" to startedFrom,
        "action" to action,
        "product" to product,
        "title" to title
    )

}
