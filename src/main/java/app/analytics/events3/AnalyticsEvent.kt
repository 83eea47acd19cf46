/*
 * Builds analytics events for sign-up, frequent payments, payment history search, receipts,
 * settings and region selection, each with a name and a parameter set. Every constructor sets
 * caseNumber and parameters once, and the name getter maps caseNumber to an event string on each
 * read. Constructors differ only in parameter types and order, so the argument order picks the
 * parameter layout.
 */
package app.analytics.events3

import analytics9.NamedWithParameters
import analytics9.Params
import formatting.formatHtml

class AnalyticsEvent: NamedWithParameters {

    override val parameters: Params

    /**
     * Every constructor sets this, either to a fixed number or straight from the caller. Only the
     * name getter reads it.
     */
    val caseNumber: Int
    /**
     * Worked out on each read and not stored. Numbers 0 to 25 each have their own string; any
     * other value, such as 26 or -1, falls to payments_region_selection_view.
     */
    override val name: String
        get() = when (caseNumber) {
            0 -> "sign_up_funnel_back_error"
            1 -> "sign_up_funnel_validation_error"
            2 -> "payments_frequent_fake_subscription_view"
            3 -> "payments_frequent_notifications_turn_off"
            4 -> "payments_frequent_notifications_turn_on"
            5 -> "payments_frequent_options_open"
            6 -> "payments_frequent_receipt_remove_success"
            7 -> "payments_frequent_template_remove_click"
            8 -> "payments_frequent_template_remove_finish"
            9 -> "payments_frequent_template_rename"
            10 -> "settings_delete_account_cross_click"
            11 -> "payments_full_receipt_view"
            12 -> "payments_history_filter_clicked"
            13 -> "payments_history_filter_result_click"
            14 -> "payments_history_filter_select"
            15 -> "payments_history_search_field_click"
            16 -> "payments_history_search_query_start"
            17 -> "payments_history_search_results_click"
            18 -> "payments_history_search_results_get"
            19 -> "payments_history_search_results_view"
            20 -> "payments_history_view"
            21 -> "payments_receipt_cancel_click"
            22 -> "payments_receipt_cancel_success_view"
            23 -> "payments_receipt_share_click"
            24 -> "payments_receipt_view"
            25 -> "payments_region_selection_chosen"
            else -> "payments_region_selection_view"
        }

    /**
     * Search results received event, always number 18, with the query, count and session id.
     */
    constructor(
        query: String?,
        totalSuggestionsCount: Int?,
        sessionId: String,
    ) {
        caseNumber = 18
        parameters = Params().apply {
            putPairs("query" to query)
            // Int?.toString() turns a null count into the text "null", so that text is passed as
            // the count.
            putPairs("total_suggestions_count" to totalSuggestionsCount.toString())
            putPairs("session_id" to sessionId)
        }
    }

    /**
     * Search results view event, always number 19; both counts are non-null here, so their text is
     * always digits.
     */
    constructor(totalSuggestionsCount: Int,
                totalSuggestionPosition: Int,
                sessionId: String?,
                paymentId: String?,
                query: String?,
                paymentName: String?) {
        caseNumber = 19
        parameters = Params().apply {
            putPairs("session_id" to sessionId)
            putPairs("payment_id" to paymentId)
            putPairs("query" to query)
            putPairs("total_suggestions_count" to totalSuggestionsCount.toString())
            putPairs("total_suggestion_position" to totalSuggestionPosition.toString())
            // Only a present name goes through formatHtml; a null name is passed on as null.
            putPairs("payment_name" to paymentName?.formatHtml())
        }
    }

    /**
     * Sign-up error event numbered by default_flag. Flag 1 gives sign_up_funnel_validation_error
     * with the set-password step and field under "field". Any other flag, such as 0 for
     * sign_up_funnel_back_error, builds the SMS-code step with field lowercased under "type".
     */
    constructor(errorTitle: String?,
                field: String?,
                default_flag: Int) {
        caseNumber = default_flag
        when (default_flag) {
            1 -> {
                parameters = Params(
                    "step" to "sign_up_funnel_set_password",
                    "error_title" to errorTitle,
                    "error_text" to null,
                    "field" to field,
                )
            }

            else -> {
                parameters = Params(
                    "step" to "sign_up_funnel_sms_code",
                    "error_text" to null,
                    "error_title" to errorTitle,
                    "type" to field?.lowercase(),
                )
            }
        }
    }

    /**
     * Search result click event, always number 17; its counts may be null, and as with number 18 a
     * null becomes the text "null".
     */
    constructor(totalSuggestionsCount: Int?,
                totalSuggestionPosition: Int?,
                query: String?,
                sessionId: String,
                paymentId: String,
                paymentName: String?) {
        caseNumber = 17
        parameters = Params().apply {
            putPairs("query" to query)
            putPairs("total_suggestions_count" to totalSuggestionsCount.toString())
            putPairs("total_suggestion_position" to totalSuggestionPosition.toString())
            putPairs("session_id" to sessionId)
            putPairs("payment_id" to paymentId)
            putPairs("payment_name" to paymentName?.formatHtml())
        }
    }

    /**
     * The caller's number picks the event. The count entry is put first and the analyticsData
     * entries are added after it.
     */
    constructor(analyticsData: Map<String, String>,
                payments_frequent_count: Int,
                fields_type: Int) {
        caseNumber = fields_type
        parameters = Params("payments_frequent_count" to payments_frequent_count.toString())
            .apply{ putAllValues(analyticsData) }
    }

    constructor(paymentTemplateCount: Int,
                fields_type: Int,
                fields_paymenttype: String,
                analyticsData: Map<String, String>) {
        caseNumber = fields_type
        // For any fields_type this builds template_type and the count plus analyticsData, so only
        // the name depends on the number.
        when (fields_type) {
            7, 8, 9 -> {
                parameters = Params(
                    "template_type" to fields_paymenttype,
                    "payments_frequent_count" to paymentTemplateCount.toString(),
                ).apply { putAllValues(analyticsData) }
            }

            else -> {
                parameters = Params(
                    "template_type" to fields_paymenttype,
                    "payments_frequent_count" to paymentTemplateCount.toString(),
                ).apply { putAllValues(analyticsData) }
            }
        }
    }

    constructor(analyticsData: Map<String, String>,
                fields_type: Int) {
        caseNumber = fields_type
        // Parameters come only from the caller's map; the next constructor takes the same
        // arguments in the opposite order.
        parameters = Params(analyticsData)
    }

    /** The same event with its number first, as the payments receipt and history screens build it. */
    constructor(fields_type: Int, analyticsData: Map<String, String>) : this(analyticsData, fields_type)

    /**
     * The number picks the key for the one string: 15 and 16 put it under session_id, 25 under
     * city, and any other number, such as 20, under date.
     */
    constructor(eventDate: String?,
                fields_type: Int) {
        caseNumber = fields_type
        when (fields_type) {
            15, 16 -> {
                parameters = Params().apply {
                    putPairs("session_id" to eventDate)
                }
            }

            25 -> parameters = Params("city" to eventDate)

            else -> parameters = Params("date" to eventDate)
        }
    }

    /**
     * For events that carry no parameters and are named by the number alone.
     */
    constructor(fields_type: Int) {
        caseNumber = fields_type
        parameters = Params()
    }
}
