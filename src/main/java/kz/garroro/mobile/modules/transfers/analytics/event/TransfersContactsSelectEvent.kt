/*
 * Describes the transfers_contacts_select event with the same three parameters as the
 * contacts-open event, built once when constructed.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersContactsSelectEvent(
    transferCategory: String?,
    innerSource: String?,
    cardDetailsPrefilled: Boolean? = false
) : AnalyticsEvent {

    override val name: String = "transfers_contacts_select"

    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to transferCategory,
        "inner_source" to innerSource,
        "card_details_prefilled" to cardDetailsPrefilled?.toString()
    )

}
