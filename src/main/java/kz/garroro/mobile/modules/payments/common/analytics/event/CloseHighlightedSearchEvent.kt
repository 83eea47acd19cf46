package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * The popup pointing at the payments search was closed (OK or cancel).
 */
class CloseHighlightedSearchEvent : AnalyticsEvent {

    override val name = "payments_highlighted_search_close"
    override val parameters = emptyMap<String, String?>()
}
