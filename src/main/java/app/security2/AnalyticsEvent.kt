/*
 * Builds analytics events that pair a name with a Params set. The primary constructor takes an
 * event type number, and the name getter maps that number to a fixed event name. Each secondary
 * constructor either takes the type from its caller or fixes it, then fills Params with its own
 * keys. Many of them then merge a caller map through putAllValues.
 */
package app.security2

import analytics9.NamedWithParameters
import analytics9.Params
import app.auth.AuthStep
import app.error.ActorType
import app.error.SmsInputType
import app.model.ProductQuantity

/**
* Analytics event; the event type selects its name.
*/
class AnalyticsEvent internal constructor(
    val eventType: Int,
    override val parameters: Params
): NamedWithParameters {

    /**
     * Types 0 to 28 each have their own name; any other number, including the 29 used for
     * bills_count, reads as payments_main_view.
     */
    override val name: String
        get() = when (eventType) {
            0 -> "settings_biometrics_toggles_changed"
            1 -> "settings_biometrics_cross_click"
            2 -> "settings_password_changed"
            3 -> "settings_pin_changed"
            4 -> "settings_pin_cross_click"
            5 -> "settings_quick_access_code_changed"
            6 -> "auth_funnel_error"
            7 -> "settings_iad_cross_click"
            8 -> "push_item_view"
            9 -> "messenger_backdrop_close"
            10 -> "messenger_backdrop_view"
            11 -> "messenger_comment_backdrop_click"
            12 -> "messenger_comment_backdrop_close"
            13 -> "messenger_comment_backdrop_view"
            14 -> "messenger_push"
            15 -> "smsEntered"
            16 -> "payments_last_paid_indication_clicked"
            17 -> "payments_last_paid_indication_drop_applied"
            18 -> "payments_last_paid_indication_drop_closed"
            19 -> "payments_last_paid_indication_drop"
            20 -> "payments_last_paid_indication_viewed"
            21 -> "payments_category_all_view"
            22 -> "payments_category_navigation_click"
            23 -> "payments_charging_click"
            24 -> "payments_charging_page"
            25 -> "payments_contact_chosen"
            26 -> "payments_last_indication_guide_close"
            27 -> "payments_last_indication_guide_view"
            28 -> "payments_last_indication_switch_click"
            else -> "payments_main_view"
        }

    // The char only tells this constructor apart from the (Int, Int) one.
    constructor(eventType: Int, marker: Char) : this(
        eventType,
        when (eventType) {
            // These types carry no parameters; any other type, such as 3 for settings_pin_changed,
            // gets action=turn_on.
            2, 5, 16, 17, 18, 19, 20, 21, 25 -> Params()
            else -> Params("action" to "turn_on")
        }
    )

    /**
     * Note the order: option comes first and the event type second, and the option is sent as its
     * decimal string.
     */
    constructor(option: Int, eventType: Int) : this(
        eventType,
        Params("option" to option.toString())
    )

    /**
     * With a non-null Int argument, Kotlin picks the more specific (option, eventType) constructor
     * above, so this one is reached only through an Int? value, and here the event type comes
     * first.
     */
    constructor(eventType: Int, value: Int?) : this(
        eventType,
        when (eventType) {
            29 -> Params().apply {
                // Type 29 calls toString on the nullable value directly, so a null value is sent
                // as the text "null", while other types send option as null.
                add("bills_count" to value.toString())
            }
            else -> Params("option" to value?.toString())
        }
    )

    /**
     * Group, group ID and session ID may each be null, and the caller supplies the event type.
     */
    constructor(group: String?, groupId: String?, sessionId: String?, eventType: Int) : this(
        eventType,
        Params(
            "group" to group,
            "group_id" to groupId,
            "session_id" to sessionId
        )
    )

    /**
     * Fixed to type 10, messenger_backdrop_view.
     */
    constructor(
        group: String?,
        backdropType: String,
        rating: String,
        groupId: String?,
        sessionId: String?
    ) : this(
        10,
        Params(
            "group" to group,
            "backdrop_type" to backdropType,
            "rating" to rating,
            "group_id" to groupId,
            "session_id" to sessionId
        )
    )

    /**
     * Fixed to type 9, messenger_backdrop_close; has_comment is sent as "true" or "false".
     */
    constructor(
        group: String?,
        backdropType: String,
        rating: String,
        button: String,
        hasComment: Boolean,
        groupId: String?,
        sessionId: String?
    ) : this(
        9,
        Params(
            "group" to group,
            "backdrop_type" to backdropType,
            "rating" to rating,
            "button" to button,
            "has_comment" to hasComment.toString(),
            "group_id" to groupId,
            "session_id" to sessionId
        )
    )

    /**
     * Fixed to type 14, messenger_push, always with action marked_as_read; the message map is
     * merged in after the fixed keys.
     */
    constructor(
        messageId: String,
        group: String,
        msgParams: Map<String, Any?>,
        groupId: String,
        dateCreated: String,
        sender: String?,
        managerId: String?
    ) : this(
        14,
        Params().apply {
            add(
                "message_id" to messageId,
                "group" to group,
                "action" to "marked_as_read",
                "group_id" to groupId,
                "date_created" to dateCreated,
                "sender" to sender,
                "manager_id" to managerId
            )
            putAllValues(msgParams)
        }
    )

    /**
     * The payment map may be null; it is merged after payment_id, under the caller's event type.
     */
    constructor(paymentId: String?, payment: Map<String, Any?>?, eventType: Int) : this(
        eventType,
        Params().apply {
            add("payment_id" to paymentId)
            putAllValues(payment)
        }
    )

    /**
     * Fixed to type 28, the switch click; true gives value=on and false gives value=off.
     */
    constructor(paymentId: String?, payment: Map<String, Any?>?, switchedOn: Boolean) : this(
        28,
        Params().apply {
            add("value" to if (switchedOn) "on" else "off")
            add("payment_id" to paymentId)
            putAllValues(payment)
        }
    )

    /**
     * Fixed to type 22, with only the caller's map as parameters.
     */
    constructor(analyticsData: Map<String, Any?>) : this(
        22,
        Params().apply { putAllValues(analyticsData) }
    )

    /**
     * Fixed to type 24, with geo_sorted sent as "true" or "false".
     */
    constructor(switchedOn: Boolean) : this(
        24,
        Params().apply {
            add("geo_sorted" to switchedOn.toString())
        }
    )

    /**
     * Fixed to type 23; position is sent as its decimal string after geo_sorted, and the payment
     * map follows.
     */
    constructor(switchedOn: Boolean, position: Int, payment: Map<String, Any?>?) : this(
        23,
        Params().
            apply {
                add("geo_sorted" to switchedOn.toString())
                add("payment_position" to position.toString())
                putAllValues(payment)
            }
    )

    /**
     * Uses FUNNEL_ERROR (6), auth_funnel_error, and reports the step's alias with a nullable error
     * title.
     */
    constructor(step: AuthStep, errorTitle: String?) : this(
        FUNNEL_ERROR,
        Params(
            "step" to step.alias,
            "error_title" to errorTitle
        )
    )

    /**
     * Fixed to type 8, push_item_view, with action "clicked link".
     */
    constructor(
        messageId: String,
        group: String,
        link: String,
        source: String?,
        analyticsData: ProductQuantity,
        msgParams: Map<String, Any?>
    ) : this(
        8,
        Params().apply {
            // For example, "tel:123" becomes "phone_number", and a link that does not start with
            // tel: is left unchanged; product_position is null when maxQuantity is null.
            add(
                "message_id" to messageId,
                "group" to group,
                // Phone links are reported without the number.
                "link" to Regex("^tel:.*$").replace(link, "phone_number"),
                "action" to "clicked link",
                "source" to source,
                "product_sku" to analyticsData.productSKU,
                "list_size" to analyticsData.quantity.toString(),
                "product_position" to analyticsData.maxQuantity?.toString()
            )
            putAllValues(msgParams)
        }
    )

    /**
     * Fixed to type 15, smsEntered. Only MANUAL maps to manual and every other input type to
     * autocomplete; a null process gives a null process code.
     */
    constructor(smsInputType: SmsInputType, process: ActorType?, smsReaderType: String) : this(
        15,
        Params(
            "method" to (if (smsInputType == SmsInputType.MANUAL) "manual" else "autocomplete"),
            "process" to process?.code,
            "reader" to smsReaderType
        )
    )

    companion object {
        private const val FUNNEL_ERROR = 6
    }

}
