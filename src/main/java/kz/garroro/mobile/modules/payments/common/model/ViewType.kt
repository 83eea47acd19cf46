/*
 * Lists the element view types the server can send, pairing each wire string with an optional
 * reader that turns extra JSON into an ElementExtension. Only OBJECT_ARRAY, SCAN_TEXT, SELECT and
 * TICKET_SELECT have a reader; the others leave it null.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSObject

enum class ViewType(
    val serverValue: String,
    val reader: ((JSObject) -> ElementExtension)? = null,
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
    NOTICE_MESSAGE("notice-message"),
    OBJECT_ARRAY("object-array", ElementExtension.ObjectArray.READER),
    PHONE("phone"),
    SCAN_TEXT("scan-text", ElementExtension.Scan.READER),
    SELECT("select", ElementExtension.Select.READER),
    SELECT_LIST("select-list"),
    SELECTABLE_VALUES("selectable-values"),
    SUBSCRIPTION_NOTIFICATION("subscription-notification"),
    SWITCH("switch"),
    TEXT("text"),
    TICKET_SELECT("ticket-select", ElementExtension.FenveTo.READER),;

    companion object {
        /**
         * Compares the exact string, so case matters: "select" gives SELECT but "Select" gives
         * null. A null or unknown input also gives null, because no constant has a null
         * serverValue.
         */
        fun fromStringValue(value: String?) = values().find { it.serverValue == value }
    }
}
