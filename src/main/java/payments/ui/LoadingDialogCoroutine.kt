/*
 * Awaits deleteSuggestedOptionsSuspend with the title and message, then dismisses a LoadingDialog
 * built from the fragment's context.
 */
package payments.ui

import app.ui.dialogs.LoadingDialog

suspend fun PaymentPageFragment.showLoadingDialog(title: String, message:String?) {
    val d = this
    val context = d.requireContext()
    val dialog = LoadingDialog(context)

    d.deleteSuggestedOptionsSuspend(title, message)
    dialog.dismiss()
}
