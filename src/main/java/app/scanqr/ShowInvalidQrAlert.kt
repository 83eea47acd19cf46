/*
 * Scan-QR event to show the invalid-QR alert for an AsyncError.
 */
package app.scanqr

import actions.model.AsyncError

data class ShowInvalidQrAlert(
    val error: AsyncError
) : ScanQrEvent
