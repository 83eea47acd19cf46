/*
 * Cancels a saved transfer receipt by deleting the subscription with the given id through the
 * flow's controller and suspending until the deletion finishes. It then tells the flow, clears the
 * subscription id on the selected item, and puts the title, icon and listeners back in their
 * unsaved state. If the flow provides no controller, the deletion is skipped but the rest still
 * runs. A failure shows an alert and leaves the screen unchanged.
 */
package transfer.bill.ui

import androidx.core.content.ContextCompat
import actions.model.Failure
import actions.model.Success
import app.bundles.TextParcel
import app.dispatch3.ActorContextElement
import app.dispatch3.ActorContextKey
import app.di4.ComponentHolder
import app.kid.AlertDialogBuilder
import app.picker2.ResultResumer
import app.image3.BundleUtils
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.GarroroKzApp
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import subscription.actions.SubscriptionActionProvider
import app.transfer.subscription.TransferSubscriptionApi

/**
 * When the result is not yet known, the calling coroutine's context must hold an ActorContextKey
 * element, or the lookup throws.
 */
internal suspend fun AbstractTransferBillDialog.cancelReceiptCoroutine(id: String) {
    try {
        (flow as? SubscriptionActionProvider)?.subscriptionActionController?.let { controller ->
            val request = (controller as TransferSubscriptionApi).deleteTransferSubscription(id)
            // Use the known result at once, otherwise wait for the request to finish
            suspendCoroutine<Any?> { continuation ->
                when (val state = request.getResult()) {
                    is Success<*> -> continuation.resume(state.data)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(state.error))
                    else -> request.subscribe(
                        continuation.context[ActorContextKey]!! as ActorContextElement,
                        ResultResumer(continuation, 15)
                    )
                }
            }
        }
        sendFlowResult(BundleUtils.bundleOf("FLOW_RESULT_TRANSFER_RECEIPT_ACTION" to TextParcel(id)))
        // Clearing subscriptionId marks the item as unsaved, and a null selectedItem stays null.
        selectedItem = selectedItem?.copy(subscriptionId = null)
        binding.title.text = selectedItem?.unSavedLabel
        binding.icon.setImageDrawable(ContextCompat.getDrawable(ComponentHolder.component.appContext as GarroroKzApp, R.drawable.material_stroke))
        setupListeners()
    } catch (e: AsyncException) {
        AlertDialogBuilder(e.error).show(context)
    }
}
