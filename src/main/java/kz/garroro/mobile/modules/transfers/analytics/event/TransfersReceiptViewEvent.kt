/*
 * Describes the transfers_receipt_view event, merging the category and source with any extra
 * analytics entries.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersReceiptViewEvent(
    transferCategory: String?,
    innerSource: String?,
    analyticsData: Map<String, String> = mapOf()
) : AnalyticsEvent {

    override val name: String = "transfers_receipt_view"

    /**
     * analyticsData is added last, so on a key clash its entry wins; for example, an
     * "inner_source" entry replaces the innerSource argument.
     */
    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to transferCategory,
        "inner_source" to innerSource
    ) + analyticsData

}
