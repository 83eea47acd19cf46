/*
 * Describes the transfers_add_to_frequent analytics event as a fixed name plus a parameter map
 * built once at construction.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersAddToFrequentEvent(
    transferCategory: String?,
    innerSource: String?
) : AnalyticsEvent {

    override val name: String = "transfers_add_to_frequent"

    /**
     * A null category or source stays in the map as a null value.
     */
    override val parameters = mapOf(
        "transfer_category" to transferCategory,
        "inner_source" to innerSource
    )

}
