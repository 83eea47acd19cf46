/*
 * Describes the transfers_history_view event, recording where the history view was started from
 * and its inner source.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersHistoryViewEvent(
    startedFrom: String?,
    innerSource: String?
) : AnalyticsEvent {

    override val name: String = "transfers_history_view"

    /**
     * Either value may be null and is kept as a null entry.
     */
    override val parameters: Map<String, String?> = mapOf(
        "started_from" to startedFrom,
        "inner_source" to innerSource
    )

}
