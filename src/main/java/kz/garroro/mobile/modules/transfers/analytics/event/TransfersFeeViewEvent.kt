/*
 * Analytics event named transfers_fee_view with one parameter, transfer_category, whose value may
 * be null.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersFeeViewEvent(
    transferCategory: String?
) : AnalyticsEvent {

    override val name: String = "transfers_fee_view"

    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to transferCategory
    )

}
