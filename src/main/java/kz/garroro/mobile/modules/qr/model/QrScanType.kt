/*
 * Maps QR "type" strings to constants; fromStringValue returns null for null or unknown strings.
 */
package kz.garroro.mobile.modules.qr.model

enum class QrScanType(val alias: String) {
    CONFIRM_DATA("confirmData"),
    TARGET_URL("targetUrl");

    companion object {
        fun fromStringValue(value: String?) = values().find { it.alias == value }
    }
}
