/*
 * Builds analytics events that carry a name and a parameter map. The name comes from the integer
 * eventType, and the parameters come from whichever constructor was used. Most constructors set
 * the code themselves; the rest take it from the caller and choose their parameter layout from it.
 * Parameter values are put in as strings, and several constructors merge extra maps in after the
 * fixed entries.
 */
package app.analytics.event2

import analytics9.NamedWithParameters
import analytics9.Params
import app.analytics.product.LocaleCode
import permission.AudioSource2
import app.analytics11.QrAnalyticsData
import app.transfer4.TransferAnalyticsData
import java.util.Locale

/**
 * The parameters reference is set once per constructor, while name is recomputed from eventType on
 * every read.
 */
class AnalyticsEvent : NamedWithParameters {

    // Selects the event name reported by [name].
    val eventType: Int
    override val parameters: Params

    /**
     * Codes 1 and 19 both give "alert_view", and any unlisted code, such as 29 or -1, falls
     * through to "checkout_payment_error_view".
     */
    override val name: String
        get() = when (eventType) {
            0 -> "alert_click"
            1 -> "alert_view"
            2 -> "transfers_search_query_start"
            3 -> "transfers_search_results_click"
            4 -> "transfers_search_results_get"
            5 -> "transfers_search_scroll"
            6 -> "transfers_search_view"
            7 -> "es_location_request_system_alert_view"
            8 -> "backdrop_close"
            9 -> "backdrop_view"
            10 -> "es_screen_close_click"
            11 -> "qr_pay_error"
            12 -> "qr_pay_funnel_scan_qr"
            13 -> "qr_swipe_new_account_list"
            14 -> "app_review"
            15 -> "system_permission_enable_view"
            16 -> "system_permission_enable_click"
            17 -> "system_permission_enable_toggle_click"
            18 -> "location"
            19 -> "alert_view"
            20 -> "transfers_checkout_select_account"
            21 -> "transfers_checkout_sms_confirmation"
            22 -> "settings_iad_auth_password"
            23 -> "language_change"
            24 -> "account_balance_hide_click"
            25 -> "account_balance_show_click"
            26 -> "checkout_hint_view"
            27 -> "checkout_payment_start_close"
            28 -> "checkout_payment_completed_view"
            else -> "checkout_payment_error_view"
        }

    /**
     * This builds event 17. hasIncoming = true yields type "on", and false yields "off".
     */
    constructor(permission: AudioSource2, section: String?, hasIncoming: Boolean) {
        eventType = 17
        // The label comes from the enum's ordinal position, so only ordinals 1, 3 and 4 get one
        // and every other constant leaves button null. Reordering the enum changes the mapping.
        val currentPermission = when (permission.ordinal) {
            1 -> "notifications"
            3 -> "audio_call"
            4 -> "location"
            else -> null
        }
        parameters = Params(
                "button" to currentPermission,
                "started_from" to section,
                "type" to if (hasIncoming) "on" else "off",
        )
    }

    /**
     * This builds event 18. The action is fixed, and dontAskAgain becomes the string "true" or
     * "false".
     */
    constructor(process: String?, response: String?, dontAskAgain: Boolean) {
        eventType = 18
        parameters = Params(
            "action" to "access-request",
            "process" to process,
            "response" to response,
            "dont_ask_again" to dontAskAgain.toString(),
        )
    }

    // The byte only gives this constructor its own signature.
    constructor(eventType: Int, @Suppress("UNUSED_PARAMETER") tag: Byte) {
        // Code 22 gets product "settings" and every other code gets "qr". For example, (12, 0)
        // reads as qr_pay_funnel_scan_qr with product=qr.
        this.eventType = eventType
        parameters = when (eventType) {
            22 -> Params("product" to "settings")
            else -> Params("product" to "qr")
        }
    }

    /**
     * This builds event 5. The page number is stored as its decimal string, so 3 becomes "3".
     */
    constructor(pageNumber: Int) {
        eventType = 5
        parameters = Params("page_number" to pageNumber.toString())
    }

    /**
     * The QR scanner's offer-list event (qr_swipe_new_account_list): the offer sheet's status code,
     * logged when the sheet is first expanded (ScanQrFragment.onClosed), as the older scanner logged
     * its new-account list swipe once.
     */
    constructor(message: String?) : this(message, 13)

    /**
     * Each branch decides how a null value is reported for its event.
     */
    constructor(value: String?, eventType: Int) {
        this.eventType = eventType
        parameters = when (eventType) {
            // Calling toString() on a null String? yields the text "null", so session_id is never
            // left out.
            6 -> Params(mapOf("session_id" to value.toString()))
            // For event 12, a null value drops the code entry entirely instead of storing null.
            12 -> if (value != null) Params("code" to value) else Params()
            // For event 13, a null value becomes "none".
            13 -> Params("code" to (value ?: "none"))
            14 -> Params("product" to value)
            15 -> Params("started_from" to value)
            // For events 24, 25 and 26, a null value omits product.
            24, 25, 26 -> if (value != null) Params("product" to value) else Params()
            else -> Params(mapOf("session_id" to value.toString()))
        }
    }

    /**
     * This builds event 21. When a is null, every field reads as null, except the two toString()
     * entries, which become the text "null".
     */
    constructor(a: TransferAnalyticsData?) {
        eventType = 21
        parameters = Params(
            "transfer_category" to a?.transferCategory,
            "method" to a?.method,
            "input_currency" to a?.inputCurrency,
            "transfer_currency" to a?.transferCurrency,
            "transfer_type" to a?.transferType,
            "card_details_prefilled" to a?.cardDetailsPrefilled.toString(),
            "card_name" to a?.cardName,
            "country_name" to a?.countryName,
            "bank_name" to a?.bankName,
            "type" to "shortcut",
            "isRedesign" to (a?.isRedesign).toString(),
        )
    }

    /**
     * This builds event 20. Because of the safe call, a null sentSMS leaves card_details_prefilled
     * null rather than "null".
     */
    constructor(
        category: String?, type: String?, sentSMS: Boolean?,
        analyticsData: Map<String, Any?>, checkoutAnalyticsData: Map<String, String>?
    ) {
        eventType = 20
        parameters = Params(
                "transfer_category" to category,
                "transfer_type" to type,
                "card_details_prefilled" to sentSMS?.toString(),
                "type" to "shortcut",
        )
        // analyticsData is merged after the four fixed entries. How clashing keys are resolved
        // depends on putAllValues.
        parameters.putAllValues(analyticsData)
        // checkoutAnalyticsData is merged last and may be null.
        parameters.putAllValues(checkoutAnalyticsData)
    }

    /**
     * This builds event 11. When a is null, only error_message can carry a value.
     */
    constructor(a: QrAnalyticsData?, error: String?) {
        eventType = 11
        parameters = Params(
            "error_message" to error,
            "products" to a?.products,
            "selected_product" to a?.selectedProduct,
            "payment_type" to a?.paymentType,
            "transaction_id" to a?.transactionId,
            "merchant" to a?.merchant,
            "bonus_usage" to a?.bonusUsage,
            "checkout_step" to a?.checkoutStep
        )
    }

    /**
     * Code 8 stores text as product. Any other code, such as 0 (alert_click), stores text as
     * alert_text and source as button.
     */
    constructor(text: String?, source: String?, analyticsData: Map<String, String>, eventType: Int) {
        this.eventType = eventType
        parameters = when (eventType) {
            8 -> Params("product" to text, "source" to source)
            else -> Params("button" to source, "alert_text" to text)
        }
        parameters.putAllValues(analyticsData)
    }

    /**
     * Code 7 stores text under type and code 9 under product. Other codes, such as 1 or 19
     * (alert_view), use alert_text.
     */
    constructor(text: String?, analyticsData: Map<String, String>, eventType: Int) {
        this.eventType = eventType
        parameters = when (eventType) {
            7 -> Params("type" to text)
            9 -> Params("product" to text)
            else -> Params("alert_text" to text)
        }
        parameters.putAllValues(analyticsData)
    }

    /**
     * This builds event 4. A null sessionId is stored as the text "null".
     */
    constructor(query: String?, total: Int, sessionId: String?) {
        eventType = 4
        parameters = Params(
                "query" to query,
                "total_suggestions_count" to total.toString(),
                "session_id" to sessionId.toString()
        )
    }

    /**
     * The code is chosen by the caller, and the entries are taken directly from params.
     */
    constructor(eventType: Int, params: Map<String, String>) {
        this.eventType = eventType
        parameters = Params(params)
    }

    /**
     * This builds event 3. total and position are stored as decimal strings, for example 5 and 2
     * become "5" and "2".
     */
    constructor(total: Int, position: Int, query: String?, sessionId: String?, transferUrl: String?) {
        eventType = 3
        parameters = Params(
                "query" to query,
                "total_suggestions_count" to total.toString(),
                "total_suggestion_position" to position.toString(),
                "session_id" to sessionId.toString(),
                "transfer_url" to transferUrl
        )
    }

    /**
     * Code 19 reports source as product and label as error_text. Other codes, such as 10
     * (es_screen_close_click), report label as button and source as started_from.
     */
    constructor(source: String?, label: String?, eventType: Int) {
        this.eventType = eventType
        parameters = when (eventType) {
            19 -> Params("product" to source, "error_text" to label)
            else -> Params("button" to label, "started_from" to source)
        }
    }

    /**
     * This builds event 23. The locale code is lowercased using the device's default locale rules.
     */
    constructor(locale: LocaleCode, product: String?) {
        eventType = 23
        parameters = Params(
            "language" to locale.code.lowercase(Locale.getDefault()),
            "product" to product
        )
    }
}
