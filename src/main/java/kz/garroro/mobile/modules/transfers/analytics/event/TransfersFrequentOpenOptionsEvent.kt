/*
 * Describes the transfers_frequent_open_options event, pairing the transfer category with how many
 * frequent transfers there are.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersFrequentOpenOptionsEvent(
    transferCategory: String?,
    frequentCount: Int
) : AnalyticsEvent {

    override val name: String = "transfers_frequent_open_options"

    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to transferCategory,
        "transfers_frequent_count" to frequentCount.toString()
    )

}
