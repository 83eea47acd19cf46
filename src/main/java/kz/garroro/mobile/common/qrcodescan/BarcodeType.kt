/*
 * Scan modes paired with their bundle string values; a null or unrecognised value parses as
 * BARCODE.
 */
package kz.garroro.mobile.common.qrcodescan

enum class BarcodeType(val scanValue: String) {
    QR("qr"),
    BARCODE("barcode");

    companion object {
        fun fromStringValue(value: String?) = when (value) {
            QR.scanValue -> QR
            else -> BARCODE
        }
    }
}
