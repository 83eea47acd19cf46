package app.payment.model

import app.json.JSObject
import app.mapping3.ResponseMapper

/**
 * The view type of a payment form element (its "view" on the server). [c] is the server value; the
 * types whose element carries an "extension" object name the parser of that extension.
 *
 * Declared in the order of FieldTypeRendererMap / FieldKindRenderers (the payment form's type to
 * renderer tables); elements are parcelled by ordinal, so the order is kept.
 */
enum class ElementType(
    @JvmField val c: String,
    @JvmField val extensionParser: ((JSObject) -> Any)? = null
) {
    ACCOUNT("account"),
    AMOUNT("amount"),
    BARCODE_TEXT("barcode-text"),
    BILL_FIXED("bill-fixed"),
    BILL_TAXED("bill-taxed"),
    BUTTON("button"),
    CONDITION_MESSAGE("condition-message"),
    DATE("date"),
    DESCRIPTION_BUTTON("description-button"),
    INFO("info"),
    INFO_MESSAGE("info-message"),
    LOCATION_FIELD("location-field"),
    MULTI_SELECT("multi-select"),
    MULTI_SELECT_V2("multi-select-v2"),
    MULTI_SELECT_V3("multi-select-v3"),
    NOTICE_MESSAGE("notice-message"),

    /** Extension: ObjectArrayField2 (label, row fields, add button). */
    OBJECT_ARRAY("object-array", ResponseMapper(26)),
    PHONE("phone"),

    /** Extension: ScanField (title, scan type, server validation, error texts). */
    SCAN_TEXT("scan-text", ResponseMapper(27)),

    /** Extension: SelectOptionsConfig (search, no-options mode, pagination, region select). */
    SELECT("select", ResponseMapper(28)),
    SELECT_LIST("select-list"),
    SELECTABLE_VALUES("selectable-values"),
    SWITCH("switch"),
    TEXT("text"),

    /** Extension: NoOptionsState (the no-options mode only). */
    TICKET_SELECT("ticket-select", ResponseMapper(29)),
    DESCRIPTION("description"),
    BACKDROP_LINK("backdrop-link"),
    INFO_AMOUNT("info-amount");

    /** The server value ([c], what [find] matches) under the name the payment flow reads. */
    val value: String
        get() = c

    companion object {
        /** The type with this server value, or null for an unknown or missing one. */
        @JvmStatic
        fun find(value: String?): ElementType? = values().firstOrNull { it.c == value }
    }
}
