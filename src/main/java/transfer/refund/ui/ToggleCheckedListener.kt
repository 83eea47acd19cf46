/*
 * Turns a subscription toggle change into a create or delete call on the host dialog's presenter.
 * The adapter's host is cast to AbstractTransferBillDialog, which supplies the transfer arguments,
 * the stored subscription id, the presenter and the actor scope the result is observed on. Before
 * each call an overlay is shown on the host store, and a CheckedCallback holding the row's holder
 * is handed to the subscriber.
 */
package transfer.refund.ui

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle2.findHostStore
import app.overlay.OptionalFlag
import app.payments.barcode.CallbackDispatcher
import app.payments.barcode.LambdaAction
import app.ui.transfers.AbstractTransferBillDialog
import markers.MarkerInterface
import app.transfer.subscription.TransferSubscriptionApi as AppConfig
import app.transfer.model3.TransferSubscription
import app.transfer.model3.TransferTransactionResponse

class ToggleCheckedListener(
    val adapter: StatusPageAdapter,
    val data: TransferSubscription,
    val holder: RecyclerView.ViewHolder
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val c1 = adapter
        val e1 = holder
        val host: MarkerInterface = c1.host
        if (isChecked) {
            val checkedCallback = CheckedCallback(e1, 0)
            val j = host as AbstractTransferBillDialog
            val args = j.args as TransferTransactionResponse
            // Checking needs a non-null transferId from the dialog's TransferTransactionResponse
            // args; without one, nothing is called.
            val w = args.transferId
            if (w != null) {
                val overlay = j.findHostStore()
                if (overlay != null) {
                    OptionalFlag.show(overlay, null, 3)
                }
                val e2: AppConfig? = j.presenter
                if (e2 != null) {
                    val c = e2.createSubscription(w)
                    if (c != null) {
                        val actorScope = j.actor
                        c.subscribe(actorScope, LambdaAction(14, j, w, checkedCallback))
                        return
                    }
                }
            }
        } else {
            // data.data is dereferenced before the host's id is consulted, so the item's data must
            // be non-null even when the host supplies the id; with no id from either source,
            // nothing is deleted.
            var d1: String? = data.data!!.subscriptionId
            val checkedCallback = CheckedCallback(e1, 1)
            val j = host as AbstractTransferBillDialog
            // The host's own subscription id takes precedence over the item's
            val v = j.subscriptionId
            if (v != null) {
                d1 = v
            }
            if (d1 != null) {
                val overlay = j.findHostStore()
                if (overlay != null) {
                    OptionalFlag.show(overlay, null, 3)
                }
                val e2: AppConfig? = j.presenter
                if (e2 != null) {
                    val actorScope = j.actor
                    val cb = CallbackDispatcher(25, j, checkedCallback)
                    e2.deleteSubscription(d1).subscribe(actorScope, cb)
                }
            }
        }
    }
}
