/*
 * Emits a "scan_failed" alert whose badge count and two items are given as string resource ids
 * rather than as text.
 */
package app.checkout.flow

import app.events.AlertAction

class ScanFailedCoroutine(private val viewModel: FennoDexViewModel) {

    suspend fun execute() {
        // string resource ids
        viewModel.emitterEvents.emit(
            AlertAction(
                alertKey = "scan_failed",
                badgeCount = 2131952169,
                items = listOf(
                    2131952061,
                    2131952890
                )
            )
        )
    }
}
