/*
 * Produces a cancel callback result for the receipt dialog: kind 0 hands an EmptyParcel result to
 * the flow, and any other kind returns a ButtonsBuilder with a string resource message.
 */
package app.transfers.history

import androidx.core.os.bundleOf
import app.alert.ButtonsBuilder
import app.bundles.EmptyParcel

/** Callbacks of the dialog receipt screen, selected by [kind]. */
internal class ReceiptCallback(
    private val fragment: TransferDialogFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.sendFlowResult(
            bundleOf(
                "FLOW_RESULT_TRANSFER_RECEIPT_ACTION" to EmptyParcel
            )
        )
        else -> ButtonsBuilder(
            errorMessage = fragment.getString(2131951866),
        )
    }
}
