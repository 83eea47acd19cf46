package analytics6

import analytics9.NamedWithParameters
import analytics9.Params

abstract class AnalyticsEvent(
    val type: Type,
    override val parameters: Params,
) : NamedWithParameters {

    /**
     * A transfer checkout event (the Java FennoDexEvent): the [Reski] parameters, under the name
     * the subclass reports. Missing maps are sent empty. [defaults], the default-argument mask of
     * the compiled call, is not read: every value passed is sent.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        category: String?, method: String?, transferType: String?, inputCurrency: String?,
        transferCurrency: String?, cardDetailsPrefilled: Boolean?, analyticsData: Map<String, Any?>?,
        cardName: String?, countryName: String?, bankName: String?, type: String?, amount: String?,
        extra: Map<String, Any?>?, defaults: Int,
    ) : this(
        Type.Reski,
        Reski(
            category, method, transferType, inputCurrency, transferCurrency, cardDetailsPrefilled,
            analyticsData ?: emptyMap(), cardName, countryName, bankName, type, amount, extra ?: emptyMap(),
        ).parameters,
    )

    /**
     * A [Type.GarroroScreen] event built the way [GarroroScreen] builds it, for subclasses that report
     * under their own name (PaymentAnalyticsEvent): [linkType] and [blockName], then the caller's parameters.
     */
    constructor(linkType: String?, blockName: String?, analyticsParameters: Params) : this(
        Type.GarroroScreen, Params("link_type" to linkType, "block_name" to blockName).apply { mergeParams(analyticsParameters) }
    )

    enum class Type {
        Reski,
        GarroroScreen
    }

    // The event is reported under its type's name (the Type constants are the event names).
    override open val name: String get() = type.name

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
