/*
 * Builds named analytics events that are sent with a parameter set. One integer kind picks the
 * event name through a fixed table. Each secondary constructor fixes a kind, or takes one, and
 * fills the parameters that event carries. Several constructors switch on the kind they are given,
 * so the same arguments produce different keys for different events. Kinds outside 0..28 all get
 * the last name in the table.
 */
package app.analytics14

import analytics11.TransferAnalyticsData
import analytics9.NamedWithParameters
import analytics9.Params
import app.transfer7.ActionStatus
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseType as SourceTypeInfo

internal class AnalyticsEvent constructor(
    private val kind: Int,
    override val parameters: Params,
) : NamedWithParameters {
    /**
     * Kind 29, and any other value outside 0..28 such as -1 or 30, falls through to
     * payments_region_selection_view.
     */
    override val name: String
        get() = when (kind) {
            0 -> "checkout_payment_in_progress_view"
            1 -> "checkout_payment_method_change"
            2 -> "checkout_payment_start_view"
            3 -> "checkout_payment_success_view"
            4 -> "checkout_shortcut_offer_info_click"
            5 -> "checkout_shortcut_account_refill_click"
            6 -> "avatar"
            7 -> "backdrop_close"
            8 -> "backdrop_widget_reference_click"
            9 -> "backdrop_view"
            10 -> "transfers_approved_view"
            11 -> "transfers_receipt_cancel_click"
            12 -> "transfers_receipt_share_click"
            13 -> "alert_click"
            14 -> "alert_view"
            15 -> "transfers_service_error_occurred"
            16 -> "qr_pay_flash_click"
            17 -> "es_screen_close_click"
            18 -> "qr_pay_error"
            19 -> "qr_pay_funnel_scan_qr"
            20 -> "qr_swipe_new_account_list"
            21 -> "ps_drv_license_ch_photo_gallery_click"
            22 -> "ps_drv_license_ch_photo_take_click"
            23 -> "ps_drv_ch_license_photo_take_crop_view"
            24 -> "ps_drv_ch_license_photo_take_view_cancel"
            25 -> "ps_drv_ch_license_photo_validate_check"
            26 -> "ps_drv_ch_license_photo_take_view"
            27 -> "checkout_fill_amount"
            28 -> "payments_region_selection_chosen"
            else -> "payments_region_selection_view"
        }

    /**
     * Transfer-error event (kind 15). With null transfer data, transfer_category and
     * card_details_prefilled become null; type is always passed as an explicit null.
     */
    constructor(
        transferAnalyticsData: TransferAnalyticsData?,
        errorCode: String?,
        errorText: String?,
    ) : this(
        kind = 15,
        parameters = Params(
            "transfer_category" to transferAnalyticsData?.transferCategory,
            "checkout_step" to "transfers_checkout_transfer_completed",
            "error_code" to errorCode,
            "error_text" to errorText,
            "card_details_prefilled" to transferAnalyticsData?.cardDetailsPrefilled?.toString(),
            "type" to null
        )
    )

    /**
     * For example, kind 19 gets product "qr", while kinds 21, 22, 24, 26 and 29 get no parameters
     * at all.
     */
    constructor(kind: Int) : this(
        kind = kind,
        parameters = if (kind != 21 && kind != 22 && kind != 24 && kind != 26 && kind != 29) {
            Params("product" to "qr")
        } else {
            Params()
        }
    )

    /**
     * The given map is added through putAllValues, whatever the kind.
     */
    constructor(
        kind: Int,
        params: Map<String, Any?>,
    ) : this(
        kind = kind,
        parameters = if (kind != 8 && kind != 9 && kind != 27) {
            Params().apply { putAllValues(params) }
        } else {
            Params().apply { putAllValues(params) }
        }
    )

    /**
     * The source type's value is sent as source_type for any kind the caller passes, such as the
     * photo events.
     */
    constructor(
        sourceType: SourceTypeInfo,
        kind: Int,
    ) : this(
        kind = kind,
        parameters = Params("source_type" to sourceType.value)
    )

    /** The region list's view event (kind 29, payments_region_selection_view, no parameters). */
    constructor() : this(29)

    /** The region list's choice (kind 28, payments_region_selection_chosen): the region's name as "city". */
    constructor(analyticsName: String?) : this(analyticsName, 28)

    /**
     * The single string is placed under a key that depends on the kind. Kind 20 sends a null as
     * code "none", kind 28 sends it as city, and any other kind sends it as transfer_category.
     */
    constructor(
        transferCategory: String?,
        kind: Int,
    ) : this(
        kind = kind,
        parameters = when (kind) {
            20 -> Params("code" to (transferCategory ?: "none"))
            28 -> Params("city" to transferCategory)
            else -> Params("transfer_category" to transferCategory)
        }
    )

    /**
     * Kind 18 always adds checkout_step "scan_qr". Kind 19 adds code only when text2 is non-null.
     * Any other kind is treated as a custom-access-request, with text as type and text2 as
     * response.
     */
    constructor(
        text: String?,
        text2: String?,
        kind: Int,
    ) : this(
        kind = kind,
        parameters = when (kind) {
            18 -> Params("started_from" to text, "error_message" to text2, "checkout_step" to "scan_qr")
            19 -> if (text2 != null) {
                Params("started_from" to text, "code" to text2)
            } else {
                Params("started_from" to text)
            }
            else -> Params("action" to "custom-access-request", "type" to text, "response" to text2)
        }
    )

    /**
     * Alert click (kind 13): text2 is the button and text is the alert text. The extra map is
     * added after these two, so the map's own entries go in last.
     */
    constructor(
        text: String?,
        text2: String?,
        params: Map<String, Any?>,
    ) : this(
        kind = 13,
        parameters = Params("button" to text2, "alert_text" to text).apply { putAllValues(params) }
    )

    /**
     * The string goes under transfer_category for kind 12 and alert_text for kind 14. For any
     * other kind, such as a backdrop click, it goes under button. Then the map is added.
     */
    constructor(
        transferCategory: String?,
        params: Map<String, Any?>,
        kind: Int,
    ) : this(
        kind = kind,
        parameters = when (kind) {
            12 -> Params("transfer_category" to transferCategory).apply { putAllValues(params) }
            14 -> Params("alert_text" to transferCategory).apply { putAllValues(params) }
            else -> Params("button" to transferCategory).apply { putAllValues(params) }
        }
    )

    /**
     * A LinkedHashMap resolves here, to kind 4, while other Map arguments need an explicit kind
     * through the two-argument form.
     */
    constructor(params: LinkedHashMap<String, Any?>) : this(
        kind = 4,
        parameters = Params().apply { putAllValues(params) }
    )

    /**
     * Flash toggle (kind 16) sends action "on" or "off". It calls the primary constructor, so it
     * carries no product "qr".
     */
    constructor(enabled: Boolean) : this(
        kind = 16,
        parameters = Params("action" to if (enabled) "on" else "off")
    )

    /**
     * Transfers-approved view (kind 10): the status's type and the amount string as given.
     */
    constructor(
        transferStatus: ActionStatus,
        amount: String,
    ) : this(
        kind = 10,
        parameters = Params(
            "transfer_type" to transferStatus.type,
            "amount" to amount
        )
    )

}
