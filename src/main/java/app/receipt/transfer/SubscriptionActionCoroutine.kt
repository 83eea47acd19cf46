/*
 * Deletes the receipt's subscription through the controller exposed by the dialog's flow state. It
 * then reports the deleted id to the flow activity, clears the id locally, switches the toolbar
 * item to its unsaved look and finishes the receipt. A failed deletion shows an error alert and
 * stops before any of those steps.
 */
package app.receipt.transfer

import actions.model.Failure
import actions.model.Success
import app.dispatch3.ActorContextElement
import app.async.asResultResumer
import app.bundles.TextParcel
import androidx.core.os.bundleOf
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import subscription.actions.SubscriptionActionProvider
import subscription.impl.SubscriptionActionControllerImpl

internal suspend fun AbstractTransfersReceiptDialog.subscriptionActionCoroutine(
    s: String,
) {

    try {
        (stateSaver as? SubscriptionActionProvider)?.subscriptionActionController?.
        run {
            val async = (this as SubscriptionActionControllerImpl).deleteSubscription(s)
            // A result that is already known resumes at once; a pending one is subscribed to on
            // the ActorContextElement from the coroutine context, which must be present.
            suspendCoroutine<Any?> { c ->
                when (val result = async.getResult()) {
                    is Success<*> -> c.resume(result.data)
                    is Failure<*> -> c.resumeWith(Result.failure(AsyncException(result.error)))
                    else -> async.subscribe(
                        c.context[ActorContextElement]!!,
                        c.asResultResumer()
                    )
                }
            }
        }
    } catch (exception: AsyncException) {
        showAlertError(exception.error)
        return
    }

    try {
        sendFlowResult(
            bundleOf(
                AbstractTransfersReceiptDialog.FLOW_RESULT_TRANSFER_RECEIPT_ACTION to TextParcel(s)
            )
        )
        // Clearing the id keeps a later close result from reporting the deleted subscription.
        this.txnState = txnState?.copy(subscriptionId = null)
        this.binding?.receiptScreenView?.updateSubscription(
            2131231619,
            txnState?.unSavedLabel,
        )
        finishReceipt()
    } catch (exception: AsyncException) {
        showAlertError(exception.error)
    }
}
