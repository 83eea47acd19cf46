/*
 * Analytics labels for the stages of the QR checkout flow.
 */
package kz.garroro.mobile.modules.qr.analytics.model

internal enum class QrCheckoutStep(val alias: String) {
    SCAN_QR("scan_qr"),
    FILL_AMOUNT("fill_amount"),
    SELECT_PRODUCT("select_product"),
    CONFIRMATION("confirmation"),
    COMPLETED("completed"),
    CANCELLED("cancelled");

    companion object {
        /**
         * Matches the alias exactly. Null or unknown values return null.
         */
        fun fromStringValue(value: String?): QrCheckoutStep? =
            values().find { value == it.alias }
    }
}
