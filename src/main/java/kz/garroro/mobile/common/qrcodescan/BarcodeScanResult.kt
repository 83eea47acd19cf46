/*
 * Scan outcome: the decoded barcode text on success, or an optional message when failed or
 * cancelled.
 */
package kz.garroro.mobile.common.qrcodescan

sealed class BarcodeScanResult {
    data class Succeed(val barcode: String) : BarcodeScanResult()
    data class Failed(val errorMessage: String? = null) : BarcodeScanResult()
    data class Cancelled(val message: String? = null) : BarcodeScanResult()
}
