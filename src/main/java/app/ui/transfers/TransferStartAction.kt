/*
 * Acts on the transfer's action status. A completed transfer opens the route built from sourceId
 * in the base activity, while an awaiting-bill, blocked or failed one loads and shows an error for
 * sourceId. Any other status does nothing.
 */
package app.ui.transfers

import kk.callerModeOf
import app.chat.model2.AppUtils
import app.model.currency.TransfersRouter
import app.transfer.model3.TransferTransactionResponse

class TransferStartAction(
    private val fragment: AbstractTransferBillDialog,
    private val sourceId: String?
) {
    suspend operator fun invoke() {
        when (fragment.args.actionStatus) {
            TransferTransactionResponse.ActionStatus.COMPLETED -> {
                val baseActivity = fragment.baseActivity
                if (baseActivity != null) {
                    // A null sourceId gives a null link, which is still passed to buildRoute.
                    val parsedLink = sourceId?.let(AppUtils::parseDeepLink)
                    TransfersRouter.buildRoute(parsedLink, null)
                        .open(
                            baseActivity,
                            false,
                            fragment.flow?.let { callerModeOf(it) },
                            fragment.startedFrom.copy("transfers_typ", "transfers_typ"),
                            null
                        )
                }
            }

            TransferTransactionResponse.ActionStatus.AWAITING_BILL,
            TransferTransactionResponse.ActionStatus.BLOCKED,
            TransferTransactionResponse.ActionStatus.ERROR -> {
                // Without a sourceId there is nothing to load, so this branch does nothing.
                if (sourceId != null) {
                    fragment.loadAndShowError(sourceId)
                }
            }

            else -> {}
        }
    }
}
