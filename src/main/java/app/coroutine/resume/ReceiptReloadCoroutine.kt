/*
 * Reloads subscription state for a receipt by subscribing through the dialog's receiptService and
 * suspending until a result arrives. It then clears the stored subscription id, switches the
 * screen's subscription button to its unsaved label and calls onReceiptLoaded. A failure arrives
 * as AsyncException and is shown as an alert instead.
 */
package app.coroutine.resume

import app.dispatch3.ActorContextElement
import app.dispatch3.NoOpContext
import subscription.SubscriptionClient
import app.user.session.ContinuationResumer
import actions.model.Failure
import actions.model.Success
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.ds_receipt.presentation.views.screen.ReceiptScreenView
import transfer.action.SubscriptionInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class ReceiptReloadCoroutine(
    private val dialog: AbstractReceiptDialog,
    private val receiptId: String,
) {
    suspend fun run() {
        try {
            val client = dialog.receiptService.value as SubscriptionClient
            val subscription = client.subscribe(receiptId)
            // A result that is already Success or Failure resumes the continuation at once.
            // Otherwise it subscribes with the ActorContextElement taken from the coroutine
            // context, which must be present, and ContinuationResumer resumes the continuation
            // later.
            suspendCoroutine<Any?> {
                continuation->
                val result = subscription.getResult()
                when (result) {
                    is Success<*> -> continuation.resume(result.data)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(result.error))
                    else -> subscription.subscribe(continuation.context.get(NoOpContext.INSTANCE)!! as ActorContextElement, ContinuationResumer(continuation, 25))
                }
            }
            // Only a copy without subscriptionId is stored; a null transferInfo stays null, and
            // onBindViews then reports no id.
            dialog.transferInfo = dialog.transferInfo?.let {
                it.copy(subscriptionId = null)
            }
            // The view is updated only while the binding exists.
            dialog.binding?.let {
                (it.third as ReceiptScreenView).updateSubscription(2131231619, dialog.transferInfo?.unSavedLabel)
            }
            dialog.onReceiptLoaded()
        } catch (e:AsyncException){
            // Only AsyncException is caught here; any other exception propagates to the caller.
            AbstractReceiptDialog.showAlert(dialog, e.error)
        }
    }

}
