/*
 * Base for the checkout analytics events. Subclasses pass transfer fields in, and the base turns
 * them into one string-keyed parameter map under fixed snake_case keys, so each subclass supplies
 * only its event name.
 */
package kz.garroro.mobile.modules.transfers.analytics.event.checkout

import kz.garroro.mobile.common.analytics.AnalyticsEvent

abstract class TransfersCheckoutBaseEvent(
    transferCategory: String?,
    innerSource: String?,
    method: String?,
    transferType: String? = null,
    startedFrom: String?,
    inputCurrency: String? = null,
    transferCurrency: String? = null,
    cardDetailsPrefilled: Boolean? = null,
    sentMessage: String? = null,
    transferDetailsLink: String? = null,
    analyticsData: Map<String, String?> = emptyMap()
) : AnalyticsEvent {

    /**
     * Every key is present even when its value is null. Entries from analyticsData are added last,
     * so a key such as "method" there replaces the value of the named field.
     */
    override val parameters: Map<String, String?> = mapOf(
        TRANSFER_CATEGORY to transferCategory,
        INNER_SOURCE to innerSource,
        METHOD to method,
        STARTED_FROM to startedFrom,
        INPUT_CURRENCY to inputCurrency,
        TRANSFER_CURRENCY to transferCurrency,
        TRANSFER_TYPE to transferType,
        CARD_DETAILS_PREFILLED to cardDetailsPrefilled?.toString(),
        SENT_MESSAGE to sentMessage,
        TRANSFER_DETAILS_LINK to transferDetailsLink,
    ) + analyticsData

    private companion object {
        const val TRANSFER_CATEGORY = "transfer_category"
        const val INNER_SOURCE = "inner_source"
        const val METHOD = "method"
        const val STARTED_FROM = "started_from"
        const val INPUT_CURRENCY = "input_currency"
        const val TRANSFER_CURRENCY = "transfer_currency"
        const val TRANSFER_TYPE = "transfer_type"
        const val CARD_DETAILS_PREFILLED = "card_details_prefilled"
        const val SENT_MESSAGE = "sent_message"
        const val TRANSFER_DETAILS_LINK = "transfer_details_link"
    }
}
