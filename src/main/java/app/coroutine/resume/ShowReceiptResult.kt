/*
 * Puts the receipt dialog into its unsaved state. It sends the receipt id back through the flow
 * activity as a fragment result, clears subscriptionId on the host's receipt detail, switches
 * title and icon to the unsaved look, and notifies the host. An AsyncException stops the remaining
 * steps and is shown as an alert.
 */
package app.coroutine.resume

import extensions.asFlowActivity
import app.kid.AlertDialogBuilder
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.R as DS
import flowresult.sendFragmentResult
import app.bundles.TextParcel

class ShowReceiptResult(
    private val host: AbstractTransfersReceiptDialog,
    private val receiptId: String?
) {

    fun show() {
        try {
            host.flow
            // The bundle entry uses the same key as the result and wraps the id, which may be
            // null, in a TextParcel.
            val result = bundleOf("FLOW_RESULT_TRANSFER_RECEIPT_ACTION" to TextParcel(receiptId))
            (host.activity?.asFlowActivity())?.sendFragmentResult(
                key = "FLOW_RESULT_TRANSFER_RECEIPT_ACTION",
                result = result
            )
            // If receiptDetail is null it stays null, and the title below is set to null as well.
            host.receiptDetail = host.receiptDetail?.copy(subscriptionId = null)
            host.binding.title.text = host.receiptDetail?.unSavedLabel
            host.binding.icon.setImageDrawable(
                host.context?.let {
                    ContextCompat.getDrawable(
                        it,
                        DS.drawable.favorite_button_primary
                    )
                }
            )
            host.onSubscriptionChanged()
        } catch (ex: AsyncException) {
            AlertDialogBuilder(ex.error).show(host.context)
        }
    }
}
