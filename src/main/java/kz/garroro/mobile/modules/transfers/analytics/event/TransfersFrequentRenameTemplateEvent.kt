/*
 * Analytics event named transfers_frequent_rename_template with one parameter, transfer_category,
 * whose value may be null.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersFrequentRenameTemplateEvent(
    transferCategory: String?
) : AnalyticsEvent {

    override val name: String = "transfers_frequent_rename_template"

    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to transferCategory
    )

}
