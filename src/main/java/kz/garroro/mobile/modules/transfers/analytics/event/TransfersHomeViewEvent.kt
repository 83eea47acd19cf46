/*
 * Analytics event named transfers_home_view with one parameter, started_from, whose value may be
 * null.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersHomeViewEvent(
    startedFrom: String?
) : AnalyticsEvent {

    override val name: String = "transfers_home_view"

    override val parameters: Map<String, String?> = mapOf(
        "started_from" to startedFrom
    )

}
