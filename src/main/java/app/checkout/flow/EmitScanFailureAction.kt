/*
 * Emits a scan-failure alert with a generic error text and back and retry options.
 */
package app.checkout.flow

import app.R
import app.events.AlertAction

suspend fun FennoDexViewModel.emitScanFailureAction() {
    emitterEvents.emit(
        AlertAction(
            alertKey = "scan_failed",
            badgeCount = R.string.text_error_generic,
            items = listOf(R.string.back, R.string.retry)
        )
    )
}
