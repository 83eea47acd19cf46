/*
 * Drives subscription actions on a transfer receipt screen. It reads the TransferSubscription
 * widget from the fragment's TransferTransactionResponse args, shows loading on the host store,
 * and calls the subscription API to delete or add a subscription, handing each result to a
 * callback object bound to this controller and the subscription. replaceConfirmationItems rebuilds
 * the adapter list with a new subscription item and applies it through a diff callback.
 */
package app.transfer.flow2

import app.banners.AbstractOffer
import app.banners.SubscriptionItem
import app.dispatch3.ActorContextElement
import app.lifecycle2.findHostStore
import app.payments.barcode.LambdaAction
import app.products.ListDiffCallback
import app.transfer.model3.TransferSubscription
import app.transfer.model3.TransferTransactionResponse
import app.transfers.ui2.TransferReceiptFragment
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import loading.withLoading
import mappers.toSubscriptionItem
import app.transfer.subscription.TransferSubscriptionApi as TransferReceiptSender
import transfers.typ.DispatchLambda

class TransferProcessController(
    val actor: ActorContextElement,
    val transferFlow: TransferProcessFlow?,
    val fragment: TransferReceiptFragment
) {

    val sender = TransferReceiptSender(actor)

    /**
     * Positions are kept: each SubscriptionItem is replaced in place, so a list holding two of
     * them ends up with two copies of the new item.
     */
    fun replaceConfirmationItems(subscription: TransferSubscription?) {
        val newItems = arrayListOf<AbstractOffer>()
        fragment.adapter.items.forEach {
            if (it is SubscriptionItem) {
                newItems.add(subscription.toSubscriptionItem())
            } else {
                newItems.add(it)
            }
        }
        fragment.adapter.updateItems(newItems, ListDiffCallback())
    }

    fun findTransferArgs(): TransferSubscription? {
        // Throws ClassCastException when args is not a TransferTransactionResponse; returns null
        // when no widget is a TransferSubscription.
        return (fragment.args as TransferTransactionResponse).widgets.filterIsInstance<TransferSubscription>().firstOrNull()
    }

    fun loadTransferStatus() {
        val subscription = findTransferArgs()
        // Does nothing, not even show loading, when the subscription or its id is missing.
        subscription?.data?.subscriptionId?.let {
            fragment.findHostStore()?.withLoading()
            // Chosen: the delete call, as LambdaAction kind 26's success clears the subscription id.
            sender.deleteTransferSubscription(it).subscribe(
                actor,
                LambdaAction(26, this, subscription, it) as (actions.model.Result<Any?>) -> Unit
            )
        }
    }

    fun loadPendingRequest() {
        val subscription = findTransferArgs()
        (fragment.args as TransferTransactionResponse).transferId?.let {
            fragment.findHostStore()?.withLoading()
            sender.addTransferSubscription(it).subscribe(
                actor,
                DispatchLambda(this, subscription)
            )
        }
    }
}
