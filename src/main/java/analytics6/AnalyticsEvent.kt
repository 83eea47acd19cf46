package analytics6

import analytics9.NamedWithParameters
import analytics9.Params

sealed class AnalyticsEvent(
    val type: Type,
    override val parameters: Params,
) : NamedWithParameters {

    enum class Type {
        Reski,
        GarroroScreen
    }

    // The event is reported under its type's name (the Type constants are the event names).
    override val name: String get() = type.name

    /**
     * Link type and block name go in first; mergeParams then adds the caller's parameters to them.
     */
    internal class GarroroScreen(linkType: String?, blockName: String?, analyticsParameters: Params) : AnalyticsEvent(
        Type.GarroroScreen, Params("link_type" to linkType, "block_name" to blockName).apply { mergeParams(analyticsParameters) }
    )

    /**
     * Keys such as sent_message and transfer_details_link are always listed, with null values.
     */
    internal class Reski(
        category: String?,
        method: String?,
        transferType: String? = null,
        inputCurrency: String? = null,
        transferCurrency: String? = null,
        cardDetailsPrefilled: Boolean? = null,
        analyticsData: Map<String, Any?> = emptyMap(),
        cardName: String? = null,
        countryName: String? = null,
        bankName: String? = null,
        type: String? = null,
        amount: String? = null,
        extra: Map<String, Any?> = emptyMap(),
    ) : AnalyticsEvent(
        Type.Reski, Params(
            "transfer_category" to category,
            "method" to method,
            "input_currency" to inputCurrency,
            "transfer_currency" to transferCurrency,
            "transfer_type" to transferType,
            "card_details_prefilled" to cardDetailsPrefilled?.toString(),
            "sent_message" to null,
            "transfer_details_link" to null,

            "card_name" to cardName,
            "country_name" to countryName,
            "bank_name" to bankName,
            "type" to type,
            "amount" to amount
        ).apply {
            // analyticsData is applied before extra, so for a shared key the value from extra is
            // written last.
            putAllValues(analyticsData)
            putAllValues(extra)
        }
    )

}
