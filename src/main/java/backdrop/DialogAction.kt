package backdrop

import app.kid.AlertDialogBuilder
import kz.garroro.mobile.R
import kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog
import transfers.ui.AccountKind

/**
 * VectorSelectDialog's no-argument actions, in the merged form the dialog builds them by. Each [kind]
 * does what its twin TransferProcessDialog's transfers.checkout.handlers.CheckoutClickHandler does for
 * the same callback, on this dialog's names: 0 and 1 the source and target switches (twin 4, 5: the
 * account list, or the no-cards alert when it is empty), 2 back (twin 1: the flow is cancelled, here by
 * cancelAndFinish), 3 the message field's editor action (twin 6: the submit button's click), 4 the message field's
 * scroll to its bottom (twin 7).
 */
class DialogAction(@JvmField val dialog: VectorSelectDialog, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val accounts = dialog.transferData?.data?.sourceAccountsList
                if (accounts.isNullOrEmpty().not()) {
                    VectorSelectDialog.showAccountSelect(dialog, accounts ?: emptyList(), AccountKind.SOURCE)
                } else {
                    AlertDialogBuilder(R.string.noActiveCards).show(dialog.actor.getContextOrNull())
                }
                Unit
            }
            1 -> {
                val accounts = dialog.transferData?.data?.targetAccountsList
                if (accounts.isNullOrEmpty().not()) {
                    VectorSelectDialog.showAccountSelect(dialog, accounts ?: emptyList(), AccountKind.TARGET)
                } else {
                    AlertDialogBuilder(R.string.noActiveCards).show(dialog.actor.getContextOrNull())
                }
                Unit
            }
            2 -> {
                dialog.cancelAndFinish()
                Unit
            }
            3 -> dialog.binding?.submitButton?.performClick() ?: false
            4 -> {
                // After 450 ms the content jumps to the message widget's bottom edge (read when the
                // task runs), as the twin's ScrollToTopTask kind 0.
                dialog.binding?.scrollView?.postDelayed({
                    val binding = dialog.binding
                    binding?.scrollView?.scrollTo(0, binding.messageWidget?.bottom ?: 0)
                }, 450L)
                Unit
            }
            else -> Unit
        }
    }
}
