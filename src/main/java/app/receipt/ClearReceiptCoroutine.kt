/*
 * Unsubscribes from a transfer on the server, then updates the fragment to match: the selected
 * transfer loses its subscriptionId, the receipt shows the unsubscribed title, and
 * onSubscriptionIdChanged gets null.
 */
package app.receipt

import app.async.await
import kz.garroro.core_domain.models.async.AsyncException

suspend fun clearReceipt(fragment: AbstractTransfersReceiptRedesignDialog, subscriptionId: String) {
    try {
        // The local changes below run only after the delete succeeds; on AsyncException only the
        // error alert appears.
        fragment.subscriptionApi.deleteTransferSubscription(subscriptionId).await()

        with(fragment) {
            val updatedTransfer = selectedTransfer?.copy(subscriptionId = null)
            selectedTransfer = updatedTransfer

            binding?.run {
                receiptView.setSubscriptionAction(
                    2131231619,
                    updatedTransfer?.unsubscribedTitle,
                )
            }

            onSubscriptionIdChanged(null)
        }
    } catch (e: AsyncException) {
        fragment.showErrorAlert(e.error)
    }
}
