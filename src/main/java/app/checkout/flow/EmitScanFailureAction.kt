package app.checkout.flow

import app.R
import app.events.AlertAction

/**
 * Shows a generic error alert tagged scan_failed, with back and retry buttons.
 */
private suspend fun FennoDexViewModel.emitScanFailureAction() {
    emitterEvents.emit(
        AlertAction(
            tag = "scan_failed",
            message = R.string.text_error_generic,
            buttons = listOf(R.string.back, R.string.retry)
        )
    )
}
