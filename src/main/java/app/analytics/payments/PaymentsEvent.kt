/*
 * Builds one analytics event for payment, parking, transfer, authorization and password-recovery
 * flows: an integer code from the companion constants plus a parameter set filled by whichever
 * constructor is called. Kotlin picks the constructor from the argument types. Several
 * constructors take the code as an argument and branch on it to choose key names, while the others
 * fix the code themselves. Both properties are assigned exactly once in each constructor, and the
 * name getter later turns the stored code into the event string, so a constructor's code and its
 * keys must agree.
 */
package app.analytics.payments

import analytics9.AuthMethod
import analytics9.NamedWithParameters
import analytics9.Params
import analytics11.TransferAnalyticsData
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Locale

class PaymentsEvent : NamedWithParameters {

    /**
     * Computed on every read from eventType. Each companion code from 0 to 29 has its own branch,
     * so the else string is returned only for a code outside that range; for example, 30 or -1
     * gives the same name as SeeProtocolClick.
     */
    override val name: String
        get() = when (eventType) {
            SeeProtocolClick -> "payments_see_protocol_click"
            ParameterSuggestionView -> "payments_parameter_suggestion_view"
            ParameterSuggestionChosen -> "payments_parameter_suggestion_chosen"
            ServiceErrorOccured -> "payments_service_error_occured"
            ShowParking -> "payments_parking_page"
            ParkingClick -> "payments_parking_click"
            FieldClicked -> "payments_field_clicked"
            ParkingSubsViewed -> "payments_parking_sub_view"
            AuthorizationSet -> "set_quick_auth"
            QuickAuthorizationSkipped -> "rejected_quick_auth"
            SwitchChange -> "payments_switch_change"
            TicketView -> "payments_ticket_view"
            ShareTicketClicked -> "payments_ticket_share_click"
            BackdropView -> "backdrop_view"
            AlertClick -> "alert_click"
            BackdropClose -> "backdrop_close"
            TransfersCheckoutSmsConfirmation -> "transfers_checkout_sms_confirmation"
            PaymentFeeView -> "transfers_fee_view"
            ExemptionBackdropView -> "payments_exemptions_backdrop"
            PasswordRecoveryFunnelSmsCode -> "password_recovery_back_error"
            PasswordRecoveryFunnelSetPassword -> "password_recovery_validation_error"
            PaymentsSearchGuideClose -> "payments_search_guide_close"
            PaymentsSearchGuideView -> "payments_search_guide_view"
            PaymentShareLinkClicked -> "payments_checkout_share_link_click"
            PaymentCompletedEvent -> "payments_checkout_payment_completed"
            PaymentsBalanceCheck -> "payments_balance_check"
            PaymentSearchFieldClicked -> "payments_checkout_search_field_click"
            PaymentSearchQueryStart -> "payments_checkout_search_query_start"
            PaymentSearchResultsClick -> "payments_checkout_search_results_click"
            PaymentSearchResultsGet -> "payments_checkout_search_results_get"
            else -> "payments_see_protocol_click"
        }

    /**
     * Holds one of the companion constants. Some constructors take it from the caller and others
     * fix it, and name reads it.
     */
    val eventType: Int
    /**
     * The key set depends on which constructor was called and, in the branching constructors, on
     * eventType as well.
     */
    override val parameters: Params

    // subject: product, search query or checkout step; detail: alert text, suggestion name or error code;
    // label: button, search label or error text
    constructor(
        eventType: Int,
        subject: String?,
        detail: String?,
        label: String?,
        params: Map<String, String>
    ) : super() {
        this.eventType = eventType
        // Only AlertClick and PaymentSearchResultsClick get their own key names. Every other code
        // writes subject, detail and label under the checkout_step, error_code and error_text
        // keys.
        parameters = when (eventType) {
            AlertClick -> {
                Params(
                    "product" to subject,
                    "alert_text" to detail,
                    "button" to label
                ).apply {
                    putAllValues(params)
                }
            }
            PaymentSearchResultsClick -> {
                Params().apply {
                    // query is added only when subject is non-null, while search_label and
                    // suggestion_name are always put, even when they are null.
                    subject?.let { putPairs("query" to it) }
                    putPairs("search_label" to label)
                    putPairs("suggestion_name" to detail)
                    putAllValues(params)
                }
            }
            else -> {
                Params(
                    "checkout_step" to subject,
                    "error_code" to detail,
                    "error_text" to label
                ).apply {
                    putAllValues(params)
                }
            }
        }
    }

    /**
     * Creates an empty Params, so the event carries only the name derived from eventType.
     */
    constructor(eventType: Int) : super() {
        this.eventType = eventType
        parameters = Params()
    }

    constructor(eventType: Int, authType: AuthMethod) : super() {
        this.eventType = eventType
        // Both branches put the same auth_method pair from authType.value, so the parameters do
        // not depend on the code passed.
        parameters = when (eventType) {
            AuthorizationSet -> Params("auth_method" to authType.value)
            else -> Params("auth_method" to authType.value)
        }
    }

    /**
     * This has the same shape as the (Boolean?, Map, Int) overload, so a bare null first argument
     * fits both and the compiler needs a typed value to choose. The single string goes under a key
     * chosen by eventType and defaults to product.
     */
    constructor(productName: String?, params: Map<String, String>, eventType: Int) : super() {
        this.eventType = eventType
        parameters = when (eventType) {
            ExemptionBackdropView -> {
                Params("payment_id" to productName).apply {
                    putAllValues(params)
                }
            }
            PaymentsBalanceCheck -> {
                Params("checkout_step" to productName).apply {
                    putAllValues(params)
                }
            }
            PaymentSearchFieldClicked -> {
                Params("search_label" to productName).apply {
                    putAllValues(params)
                }
            }
            else -> {
                Params("product" to productName).apply {
                    putAllValues(params)
                }
            }
        }
    }

    /**
     * Always builds a ShowParking event, with the flag written as the string true or false.
     */
    constructor(isGeoSorted: Boolean) : super() {
        eventType = ShowParking
        parameters = Params().apply {
            putPairs("geo_sorted" to isGeoSorted.toString())
        }
    }

    constructor(eventType: Int, params: Map<String, String>) : super() {
        this.eventType = eventType
        parameters = Params().apply {
            putAllValues(params)
        }
    }

    /**
     * Always builds ParameterSuggestionChosen. The integers are written in decimal, so savedCount
     * 4 and savedPosition 2 give saved_count 4 and saved_position 2, and the caller's map is
     * merged after them.
     */
    constructor(savedCount: Int, savedPosition: Int, paymentId: String?, params: Map<String, String>) : super() {
        eventType = ParameterSuggestionChosen
        parameters = Params().apply {
            putPairs("payment_id" to paymentId)
            putPairs("saved_count" to savedCount.toString())
            putPairs("saved_position" to savedPosition.toString())
            putAllValues(params)
        }
    }

    /**
     * Always builds ParkingClick, with geo_sorted as true or false and the position in decimal
     * before the caller's map.
     */
    constructor(isGeoSorted: Boolean, paymentPosition: Int, params: Map<String, String>) : super() {
        eventType = ParkingClick
        parameters = Params().apply {
            putPairs("geo_sorted" to isGeoSorted.toString())
            putPairs("payment_position" to paymentPosition.toString())
            putAllValues(params)
        }
    }

    constructor(
        productOrPaymentId: String?,
        sourceOrFieldName: String?,
        params: Map<String, String>,
        eventType: Int
    ) : super() {
        this.eventType = eventType
        parameters = when (eventType) {
            BackdropClose -> {
                Params(
                    "product" to productOrPaymentId,
                    "source" to sourceOrFieldName
                ).apply {
                    putAllValues(params)
                }
            }
            else -> {
                // Unlike the other branches, the caller's map goes in first and field_name and
                // payment_id are put after it, which reverses the usual insertion order.
                Params(params).apply {
                    putPairs("field_name" to sourceOrFieldName)
                    putPairs("payment_id" to productOrPaymentId)
                }
            }
        }
    }

    /**
     * Always builds ParameterSuggestionView. The count goes under saved_count, the same key that
     * ParameterSuggestionChosen uses for savedCount.
     */
    constructor(paymentId: String?, suggestionsCount: Int, params: Map<String, String>) : super() {
        eventType = ParameterSuggestionView
        parameters = Params().apply {
            putPairs("payment_id" to paymentId)
            putPairs("saved_count" to suggestionsCount.toString())
            putAllValues(params)
        }
    }

    /**
     * For the two password-recovery codes, the step is a fixed string and error_text is always put
     * as null. Any other code reuses the two strings as transfer_category and source.
     */
    constructor(errorTitle: String?, field: String?, type: Int) : super() {
        eventType = type
        parameters = when(eventType) {
            // field is lowercased with Locale.ROOT, so the result does not follow the device
            // locale: SMS becomes sms, and a null field stays null.
            PasswordRecoveryFunnelSmsCode -> Params(
                "step" to "password_recovery_funnel_sms_code",
                "error_title" to errorTitle,
                "error_text" to null,
                "type" to field?.lowercase(Locale.ROOT)
            )
            // Here field is put unchanged under the field key rather than under type.
            PasswordRecoveryFunnelSetPassword -> Params(
                "step" to "password_recovery_funnel_set_password",
                "error_title" to errorTitle,
                "error_text" to null,
                "field" to field
            )
            else -> {
                Params(
                    "transfer_category" to errorTitle,
                    "source" to field,
                )
            }
        }
    }

    constructor(switchStatus: Boolean?, params: Map<String, String>, eventType: Int) : super() {
        this.eventType = eventType
        // Both branches do the same thing. A null switchStatus adds no status key, true gives
        // active and false gives inactive, and the pair is put after the caller's map.
        parameters = when (eventType) {
            TicketView -> {
                Params(params).apply {
                    if (switchStatus != null) {
                        val switchStatusString = if (switchStatus ) "active" else "inactive"
                        putPairs("status" to switchStatusString)
                    }
                }
            }
            else -> {
                Params(params).apply {
                    if (switchStatus != null) {
                        val switchStatusString = if (switchStatus ) "active" else "inactive"
                        putPairs("status" to switchStatusString)
                    }
                }
            }
        }
    }

    /**
     * Always builds SwitchChange, with isOpen true written as on and false as off.
     */
    constructor(blockName: String?, params: Map<String, String>,isOpen: Boolean) : super() {
        eventType = SwitchChange
        parameters = Params().apply {
            val switchValue = if (isOpen) "on" else "off"
            putPairs("state" to switchValue)
            putPairs("block_name" to blockName)
            putAllValues(params)
        }
    }

    /**
     * Always builds PaymentSearchResultsGet. The count is sent in decimal, so suggestionCount 3
     * gives suggestion_count 3, and query and search_label are put even when null.
     */
    constructor(searchQueryString: String?, suggestionCount: Int, searchLabel: String?, params: Map<String, String>) : super() {
        eventType = PaymentSearchResultsGet
        parameters = Params(
            "query" to searchQueryString,
            "suggestion_count" to suggestionCount.toString(),
            "search_label" to searchLabel
        ).apply {
            putAllValues(params)
        }
    }

    /**
     * Always builds PaymentShareLinkClicked, with received_link written as true or false before
     * the caller's map.
     */
    constructor(params: Map<String, String>, isLinkReceived: Boolean) : super() {
        eventType = PaymentShareLinkClicked
        parameters = Params(
            "received_link" to isLinkReceived.toString()
        ).apply {
            putAllValues(params)
        }
    }

    /**
     * Always builds PaymentCompletedEvent. The four flags are written as true or false, and
     * paymentIds uses the list's toString form, so ids a and b give [a, b].
     */
    constructor(
        amount: BigDecimal,
        hasRemindersBonus: Boolean,
        remindersBonusWasUsed: Boolean,
        hasFastPayment: Boolean,
        fastPaymentWasUsed: Boolean,
        fastValue: BigDecimal?,
        params: Map<String, String>,
        paymentIds: List<String>
    ) : super() {
        eventType = PaymentCompletedEvent
        // Zero is written as "0", other amounts without trailing zeros
        val price = if (amount.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else amount.stripTrailingZeros()
        // toPlainString avoids exponent form. For example, 100.00 strips to 1E+2 but is written as
        // 100, and 12.50 becomes 12.5.
        parameters = Params(
            "price" to price.toPlainString(),
            "has_bonus" to hasRemindersBonus.toString(),
            "bonus_used" to remindersBonusWasUsed.toString(),
            "has_fast_values" to hasFastPayment.toString(),
            "fast_values_used" to fastPaymentWasUsed.toString(),
            "pay_ids" to paymentIds.toString()
        ).apply {
            // fast_value is put only when fastValue is non-null, and it is normalized the same way
            // as price, so 0.00 becomes 0.
            if (fastValue != null) {
                val normalizedFastValue =
                    if (fastValue.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else fastValue.stripTrailingZeros()
                putPairs("fast_value" to normalizedFastValue.toPlainString())
            }
            putAllValues(params)
        }
    }

    /**
     * Always builds TransfersCheckoutSmsConfirmation. When analyticsData is null, every string
     * field is null, but calling toString on a null receiver yields the text null for
     * card_details_prefilled and isRedesign.
     */
    constructor(analyticsData: TransferAnalyticsData?) : super() {
        eventType = TransfersCheckoutSmsConfirmation
        parameters = Params(
            "transfer_category" to analyticsData?.transferCategory,
            "method" to analyticsData?.method,
            "input_currency" to analyticsData?.inputCurrency,
            "transfer_currency" to analyticsData?.transferCurrency,
            "transfer_type" to analyticsData?.transferType,
            "card_details_prefilled" to analyticsData?.cardDetailsPrefilled.toString(),
            "card_name" to analyticsData?.cardName,
            "country_name" to analyticsData?.countryName,
            "bank_name" to analyticsData?.bankName,
            "type" to null,
            "isRedesign" to analyticsData?.isRedesign.toString(),
            "started_from" to if (analyticsData != null) {
                // started_from and source are null unless both analyticsData and its
                // targetAnalyticData are present. source sends the value of the source object
                // rather than the object itself.
                val target = analyticsData.targetAnalyticData
                target?.startedFrom
            } else null,
            "source" to if (analyticsData != null) {
                val target = analyticsData.targetAnalyticData
                val analyticsSource = target?.source
                analyticsSource?.value
            } else null
        )
    }

    /**
     * These are the codes stored in eventType. They must stay distinct, because name and the
     * branching constructors match on the value, and a repeated value would always take the first
     * matching branch.
     */
    companion object {
        const val FieldClicked = 0
        const val ParameterSuggestionChosen = 1
        const val ParameterSuggestionView = 2
        const val ParkingClick = 3
        const val ShowParking = 4
        const val ParkingSubsViewed = 5
        const val PaymentsSearchGuideClose = 6
        const val PaymentsSearchGuideView = 7
        const val ServiceErrorOccured = 8
        const val SwitchChange = 9
        const val ShareTicketClicked = 10
        const val TicketView = 11
        const val QuickAuthorizationSkipped = 12
        const val AuthorizationSet = 13
        const val BackdropClose = 14
        const val BackdropView = 15
        const val AlertClick = 16
        const val TransfersCheckoutSmsConfirmation = 17
        const val PaymentFeeView = 18
        const val ExemptionBackdropView = 19
        const val PasswordRecoveryFunnelSmsCode = 20
        const val PasswordRecoveryFunnelSetPassword = 21
        const val PaymentShareLinkClicked = 22
        const val PaymentCompletedEvent = 23
        const val PaymentsBalanceCheck = 24
        const val PaymentSearchFieldClicked = 25
        const val PaymentSearchQueryStart = 26
        const val PaymentSearchResultsClick = 27
        const val PaymentSearchResultsGet = 28
        const val SeeProtocolClick = 29
    }
}
