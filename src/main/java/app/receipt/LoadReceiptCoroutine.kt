/*
 * Subscribes to a transfer receipt on the server, stores the returned subscription id on the
 * fragment's selected transfer, then shows the subscribed title and rebinds the extra views; an
 * AsyncException only shows an error alert.
 */
package app.receipt

import app.async.await
import transfer.receipt.SubscriptionItem
import kz.garroro.core_domain.models.async.AsyncException

suspend fun loadReceipt(
    fragment: AbstractTransfersReceiptRedesignDialog,
    receiptId: String,
) {
    try {
        val request = fragment.subscriptionApi.addTransferSubscription(receiptId)
        val item = request.await()

        with(fragment) {
            val transfer = selectedTransfer

            // With no selected transfer the result is null, so selectedTransfer stays null.
            val updatedTransfer = transfer?.let {
                it.copy(subscriptionId = (item as SubscriptionItem).id)
            }

            selectedTransfer = updatedTransfer

            binding?.run {
                receiptView.setSubscriptionAction(
                    2131231616,
                    updatedTransfer?.subscribedTitle,
                )
            }

            bindAdditionalViews()
        }
    } catch (e: AsyncException) {
        fragment.showErrorAlert(e.error)
    }
}
