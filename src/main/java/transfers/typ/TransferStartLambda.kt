/*
 * Acts on the action status of the fragment's current transaction response. Statuses that wait on
 * confirmation load the receipt for the input token, and the web page status opens the route built
 * from the input read as a deep link.
 */
package transfers.typ

import app.chat.model2.AppUtils
import app.model.currency.TransfersRouter
import kk.callerModeOf
import app.facecheck.event.ActionStatus

class TransferStartLambda(
    private val owner: TransfersTypRedesignFragment,
    private val input: String?,
) {
    suspend fun start() {
        // A missing response, or any other status, does nothing.
        when (owner.transactionResponse?.actionStatus) {
            ActionStatus.OtpRequired, ActionStatus.NeedWait, ActionStatus.Blocked -> {
                input?.let { token ->
                    TransfersTypRedesignFragment.loadTransferReceipt(owner, token)
                }
            }

            ActionStatus.WebpageRequired -> {
                // Nothing opens when the fragment has no base activity.
                val activity = owner.baseActivity ?: return
                val deepLink = input?.let(AppUtils::parseDeepLink)
                TransfersRouter.buildRoute(deepLink, null).open(
                    caller = activity,
                    forResult = false,
                    item = owner.flow?.let { callerModeOf(it) },
                    analyticData = owner.startedFrom.copy(source = "transfers_typ", innerSource = "transfers_typ"),
                    bundle = null,
                )
            }

            else -> Unit
        }
    }
}
