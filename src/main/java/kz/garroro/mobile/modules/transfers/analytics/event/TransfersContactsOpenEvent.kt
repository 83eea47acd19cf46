/*
 * Describes the transfers_contacts_open event, with parameters fixed at construction from the
 * category, the source and a prefill flag.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersContactsOpenEvent(
    transferCategory: String?,
    innerSource: String?,
    cardDetailsPrefilled: Boolean? = false
) : AnalyticsEvent {

    override val name: String = "transfers_contacts_open"

    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to transferCategory,
        "inner_source" to innerSource,
        "card_details_prefilled" to cardDetailsPrefilled?.toString()
    )

}
