/*
 * Runs the same status dispatch as resolveTransferContinuation, except that initial, successful or
 * awaiting statuses load details through fetchTransferDetails instead of fetchTransferResult.
 */
package app.transfer.flow2

import app.chat.model2.AppUtils
import app.model.currency.TransfersRouter
import app.transfer.model3.TransferTransactionResponse
import kk.callerModeOf

suspend fun TransferResultLoader.resolveTransferLegacyContinuation(js: String?) {
    // The cast throws ClassCastException when args holds another type.
    when ((fragment.args as TransferTransactionResponse).actionStatus) {
        ActionStatus3.CREATED -> {
            val activity = fragment.baseActivity ?: return
            val route = TransfersRouter.buildRoute(
                js?.let { AppUtils.parseDeepLink(it) },
                null
            )
            // A null flow leaves the target null.
            val target = fragment.flow?.let { callerModeOf(it) }
            route.open(
                activity, false, target,
                fragment.startedFrom.copy(
                    startedFrom = "transfers_typ",
                    innerSource = "transfers_typ"
                ),
                null
            )
        }

        ActionStatus3.INIT, ActionStatus3.SUCCESS, ActionStatus3.AWAITING_CONFIRMATION -> {
            // A null js string returns without fetching; FAILED below does nothing.
            js ?: return
            fetchTransferDetails(js)
        }

        ActionStatus3.FAILED -> {}
    }
}
