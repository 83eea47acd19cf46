/*
 * Describes the transfers_frequent_remove_template event, carrying the transfer category and inner
 * source given when it is constructed.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersFrequentRemoveTemplateEvent(
    transferCategory: String?,
    innerSource: String?
) : AnalyticsEvent {

    override val name: String = "transfers_frequent_remove_template"

    /**
     * Both values are nullable and are passed through unchanged, including null.
     */
    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to transferCategory,
        "inner_source" to innerSource
    )

}
