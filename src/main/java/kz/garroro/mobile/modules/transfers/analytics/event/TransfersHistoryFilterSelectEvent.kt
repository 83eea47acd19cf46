/*
 * Describes the transfers_history_filter_select event with a single date parameter.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersHistoryFilterSelectEvent(
    date: String
) : AnalyticsEvent {

    override val name: String = "transfers_history_filter_select"

    override val parameters: Map<String, String?> = mapOf(
        "date" to date
    )

}
