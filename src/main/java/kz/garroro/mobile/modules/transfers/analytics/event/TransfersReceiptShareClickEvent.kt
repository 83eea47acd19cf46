/*
 * Analytics event named transfers_receipt_share_click with one parameter, transfer_category, whose
 * value may be null.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersReceiptShareClickEvent(
    transferCategory: String?
) : AnalyticsEvent {

    override val name: String = "transfers_receipt_share_click"

    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to transferCategory
    )

}
