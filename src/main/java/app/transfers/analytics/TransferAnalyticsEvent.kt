/*
 * Describes one transfer or messenger analytics event as a numeric type plus a parameter set. Each
 * secondary constructor fixes or receives the type and lays out the Params under its own key
 * names, and name maps the type to the event name. Overloads differ only by argument types and
 * order, so the chosen signature decides which keys are sent.
 */
package app.transfers.analytics

import analytics9.NamedWithParameters
import analytics9.Params
import app.transfer7.ActionStatus
import app.model16.TransferAnalyticsData

// eventType selects the event name returned by getName()
class TransferAnalyticsEvent constructor(
    private val eventType: Int,
    override val parameters: Params
) : NamedWithParameters {

    /**
     * Type 10, transfers_history_view, gets empty parameters; every other type is tagged with the
     * international card category constant.
     */
    constructor(eventType: Int, identMethod: Char) : this(eventType, when (eventType) {
        10 -> Params()
        else -> Params("transfer_category" to FACILITATE_TRANSFER_CATEGORY)
    })

    /**
     * The second argument becomes the event type and the first is sent as text. For example, (3,
     * 11) gives type 11, transfers_message_template_click, with tab "3"; a page other than 11 or
     * 12 sends page_number.
     */
    constructor(eventType: Int, page: Int) : this(page, when (page) {
        11, 12 -> Params("tab" to eventType.toString())
        else -> Params("page_number" to eventType.toString())
    })

    /**
     * Fixed type 5, transfers_frequent_open_options, with the count converted to text.
     */
    constructor(category: String?, added: Int) : this(5, Params(
            "transfer_category" to category,
            "transfers_frequent_count" to added.toString()))

    /**
     * eventType picks the one key that carries category; type 29 stores it as message_id and falls
     * to name's default branch.
     */
    constructor(category: String?, eventType: Int, id: Byte) : this(eventType, when (eventType) {
        8 -> Params("date" to category)
        6, 7, 16, 20, 21 -> Params("transfer_category" to category)
        29 -> Params("message_id" to category)
        else -> Params("button" to category)
    })

    /**
     * Because of the safe call, a null prefilled flag is sent as a null value rather than the text
     * "null".
     */
    constructor(category: String?, prefilled: Boolean?, eventType: Int) : this(eventType, Params(
        "transfer_category" to category,
        "card_details_prefilled" to prefilled?.toString())
    )

    /**
     * Differs from the previous overload only by the second argument's type; here the first
     * argument goes under product.
     */
    constructor(category: String?, errorMessage: String?, eventType: Int) : this(eventType, Params(
        "product" to category,
        "error_text" to errorMessage))

    /**
     * Fixed type 26; button is sent under group and group under group_id.
     */
    constructor(button: String?, group: String?, sessionId: String): this(26, Params(
        "group" to button, "session_id" to sessionId, "group_id" to group))

    /**
     * Type 27: button is sent as group, and group as button.
     */
    constructor(button: String?, group: String?, sessionId: String, groupId: String?): this(27, Params(
        "group" to button, "button" to group, "session_id" to sessionId, "group_id" to groupId))

    constructor(button: String?, group: String?, sessionId: String, laterAction: String?, groupId: String?): this(28, Params(
        "group" to button, "inner_source" to group, "session_id" to sessionId, "message_id" to laterAction, "group_id" to groupId))

    /**
     * Type 19, alert_click: the three fixed keys are set first, then analyticsData's entries are
     * added to the same Params.
     */
    constructor(product: String, button: String?, laterAction: String?, analyticsData: Map<String, String>): this(19, Params(
        "product" to product, "alert_text" to button, "button" to laterAction).apply { putAllValues(analyticsData) })

    /**
     * Type 24, also alert_click; laterAction is the button and button the alert text.
     */
    constructor(button: String?, laterAction: String?, loginType: Map<String, String>): this(24, Params(
        "button" to laterAction, "alert_text" to button).apply { putAllValues(loginType) })

    /**
     * An error alert's button click on a transfer screen: the alert's text and the tapped button, then
     * the error's parameters, under [eventType] (0, "transfers_alert_click", for the process screen,
     * ActionDispatcher 13); the same keys as the 3-argument alert click, which the domestic screen sends.
     */
    constructor(alertText: String?, button: String?, params: Map<String, String>, eventType: Int) : this(eventType, Params(
        "button" to button, "alert_text" to alertText).apply { putAllValues(params) })

    /**
     * Type 25, alert_view, labels the first argument alert_text; any other type labels it
     * transfer_category, so the receipt overload with type 23 sends its category there.
     */
    constructor(button: String?, loginType: Map<String, String>, eventType: Int) : this(eventType, when (eventType) {
        25 -> Params(
            "alert_text" to button).apply { putAllValues(loginType) }
        else -> Params("transfer_category" to button).apply { putAllValues(loginType) }
    })

    /**
     * The redesigned transfer receipt's view (AbstractTransfersReceiptDialog.onViewBound): type 23,
     * "transfers_receipt_view", with the receipt's category and analytics data, as the older receipt dialog sends it.
     */
    constructor(category: String?, analyticsData: Map<String, String>) : this(category, analyticsData, 23)

    constructor(actionStatus: ActionStatus, transferAmount: String) : this(18, Params(
        "transfer_type" to actionStatus.type,
        "amount" to transferAmount))

    /**
     * Type 15: category goes to field, errorMessage to error_code and uiAction to error_text; both
     * transferAnalyticsData values are null when it is null.
     */
    constructor(transferAnalyticsData: TransferAnalyticsData?, category: String?, errorMessage: String?, uiAction: String?, checkoutStep: String, name: String?) : this(15, Params(
            "transfer_category" to transferAnalyticsData?.transferCategory,
            "checkout_step" to checkoutStep,
            "field" to category,
            "error_text" to uiAction,
            "card_details_prefilled" to transferAnalyticsData?.cardDetailsPrefilled?.toString(),
            "type" to name,
            "error_code" to errorMessage
        )
    )

    /**
     * The same validation error without a field: the error's code and text, at [checkoutStep]
     * (TransferFlow.processReceiptDialogError, the bill dialog's receipt errors).
     */
    constructor(transferAnalyticsData: TransferAnalyticsData?, errorCode: String?, errorText: String?, checkoutStep: String, name: String?) :
        this(transferAnalyticsData, null, errorCode, errorText, checkoutStep, name)

    /**
     * Several types share a name, such as 25, 17 and 1 all giving alert_view; unlisted types use
     * the default.
     */
    override val name: String get() =
        when (eventType) {
            9 -> "transfers_history_scroll"
            3 -> "transfers_contacts_select"
            2 -> "transfers_contacts_open"
            25, 17, 1 -> "alert_view"
            20, 6 -> "transfers_frequent_remove_template"
            16 -> "transfers_add_to_frequent"
            7 -> "transfers_frequent_rename_template"
            5 -> "transfers_frequent_open_options"
            10 -> "transfers_history_view"
            0 -> "transfers_alert_click"
            24, 19 -> "alert_click"
            8 -> "transfers_history_filter_select"
            4 -> "transfers_fee_view"
            11 -> "transfers_message_template_click"
            12 -> "transfers_message_template_edit"
            23, 14 -> "transfers_receipt_view"
            22, 13 -> "transfers_receipt_share_click"
            21 -> "transfers_receipt_cancel_click"
            18 -> "transfers_approved_view"
            15 -> "transfers_validation_error_occurred"
            26 -> "messenger_attachment_click"
            27 -> "messenger_attachment_select"
            28 -> "messenger_attachment_sent"
            else -> "chat_cancel_download_audio_message"
        }

    companion object {
        /**
         * Sent by the (Int, Char) constructor for every type except 10.
         */
        internal const val FACILITATE_TRANSFER_CATEGORY = "card-to-international"
    }
}
