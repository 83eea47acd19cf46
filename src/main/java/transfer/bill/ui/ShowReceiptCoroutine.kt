/*
 * Loads a subscription item by id through the flow's controller, suspending until its deferred
 * result is ready. It then records the item's id on the selected item, passes the item to the flow
 * as a result, and switches the icon and title to the saved state before bindViews refreshes the
 * views. A failure state raises AsyncException, which shows an alert instead.
 */
package transfer.bill.ui

import androidx.core.content.ContextCompat
import actions.model.Failure
import actions.model.Success
import app.bundles.DataParcel
import app.dispatch3.ActorContextElement
import app.dispatch3.ActorContextKey
import app.di4.ComponentHolder
import app.kid.AlertDialogBuilder
import app.picker2.ResultResumer
import app.transfer8.SubscriptionItem
import app.image3.BundleUtils
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.GarroroKzApp
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import subscription.actions.SubscriptionActionProvider

internal suspend fun AbstractTransferBillDialog.showReceiptCoroutine(id: String) {
    try {
        // This is null when the flow is not a SubscriptionActionProvider, has no controller, or
        // getDeferred returns null, and in that case the icon and title still switch to the saved
        // state.
        val subscriptionItem = (flow as? SubscriptionActionProvider)?.subscriptionActionController?.getDeferred(id)?.let { request ->
            // Use the known result at once, otherwise wait for the request to finish
            suspendCoroutine<SubscriptionItem> { continuation ->
                when (val state = request.state) {
                    is Success<*> -> continuation.resume(state.data)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(state.error))
                    else -> request.subscribe(
                        continuation.context[ActorContextKey]!! as ActorContextElement,
                        ResultResumer(continuation, 14)
                    )
                }
            }
        }
        // Only a non-null id replaces the subscription id on selectedItem.
        subscriptionItem?.id?.let {
            selectedItem = selectedItem?.withSubscriptionId(it)
        }
        subscriptionItem?.also {
            sendFlowResult(BundleUtils.bundleOf("FLOW_RESULT_TRANSFER_RECEIPT_ACTION" to DataParcel(it.toModel())))
        }
        binding.icon.setImageDrawable(ContextCompat.getDrawable(ComponentHolder.component.app as GarroroKzApp, R.drawable.completing_color))
        binding.title.text = selectedItem?.savedLabel
        bindViews()
    } catch (e: AsyncException) {
        AlertDialogBuilder(e.error).show(context)
    }
}
