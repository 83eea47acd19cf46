/*
 * Scan-QR event to show the default error alert with optional texts.
 */
package app.scanqr

data class ShowDefaultErrorAlert(
    val title: String?,
    val description: String?
) : ScanQrEvent
