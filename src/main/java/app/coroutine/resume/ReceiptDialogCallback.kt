/*
 * Runs one action for an AbstractReceiptDialog, chosen by type. Type 0 refreshes the content, 1
 * posts the subscription id as a fragment result, and 2 builds a SubscriptionClient, registers two
 * BlockDecoder entries and returns the client. Any other type only returns Unit.
 */
package app.coroutine.resume

import androidx.core.os.bundleOf
import app.banners.BlockDecoder
import app.cards.Token
import subscription.SubscriptionClient

class ReceiptDialogCallback(val dialog: AbstractReceiptDialog, val type: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (this.type) {
            0 -> {
                this.dialog.refreshContent()
                return Unit
            }
            1 -> {
                val subscriptionId = this.dialog.transferInfo?.subscriptionId
                // Uses the same request and result keys as the repeat-transfer result, so one
                // listener receives either kind. The Token may wrap a null id.
                val result = bundleOf(
                    Pair("AbstractTransfersReceiptRedesignDialog#resultKey", Token(subscriptionId))
                )
                this.dialog.setFragmentResult("AbstractTransfersReceiptRedesignDialog#requestKey", result)
                return Unit
            }
            2 -> {
                val actor = this.dialog.actor
                val client = SubscriptionClient(actor)
                val callbacks = client.subscriptions
                callbacks.add(BlockDecoder(11))
                callbacks.add(BlockDecoder(12))
                return client
            }
            else -> return Unit
        }
    }
}
