/*
 * Builds a `ReceiptDialog` with the receipt in its arguments and shows it. If the current flow has
 * a flow manager, the dialog goes through that manager's transaction. Otherwise a
 * `FlowControllerHost` fragment is searched for in the navigation container's back stack, and the
 * dialog is added through that host's child fragment manager. If no host is found, nothing is
 * shown.
 */
package app.parcel14

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.flow.async.BaseActivity
import app.flow.host.FlowControllerHost
import kz.garroro.mobile.common.backStackFragments
import app.zenvania.ContainerFragment
import app.receipt.dialog.ReceiptDialog
import app.receipt2.Receipt
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import app.launch.findNavContainerFragment

internal class ShowReceiptDialog(
    private val receiptData: Receipt,
    private val activity: BaseActivity,
) {

    fun show() {
        val dialog = ReceiptDialog().apply {
            arguments = bundleOf(
                "kz.garroro.mobile.modules.ers.view.ReceiptDialog#ReceiptData" to receiptData,
            )
        }
        // The activity must be a `SingleActivity`, or this cast throws.
        val singleActivity = activity as SingleActivity
        val flowController = singleActivity.currentFlow?.flowManager
        if (flowController != null) {
            flowController.executeTransaction { showDialog(dialog, "ReceiptDialog#transactionTag") }
        } else {
            val navContainer = singleActivity.findNavContainerFragment()
            // The host is the last child of the container, or the last child one container deeper
            val host = if (navContainer != null) {
                val lastChild = navContainer.childFragmentManager.backStackFragments()?.lastOrNull()
                lastChild as? FlowControllerHost
                    ?: (lastChild as? ContainerFragment)?.childFragmentManager?.backStackFragments()
                        ?.lastOrNull() as? FlowControllerHost
            } else {
                null
            }
            // The host must also be a `Fragment` to provide a child fragment manager.
            val fragmentManager = (host as? Fragment)?.childFragmentManager
            if (fragmentManager != null) {
                // The same tag names the fragment and its back stack entry, so popping that entry
                // removes the dialog.
                fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(dialog, "ReceiptDialog#transactionTag")
                    .addToBackStack("ReceiptDialog#transactionTag")
                    .also {
                        // The flow tag is written into the existing arguments before the commit.
                        // It may be null when there is no current flow.
                        dialog.arguments?.putString(
                            "kz.garroro.mobile.core.flow#flowTag",
                            singleActivity.currentFlow?.miniAppName,
                        )
                    }
                    .commit()
            }
        }
    }

}
