/*
 * Creates a loading dialog, suspends while the owner deletes suggested options for both arguments,
 * then dismisses the dialog.
 */
package app.parcel.factory

import app.ui.dialogs.LoadingDialog
import payments.ui.PaymentPageFragment

suspend fun runProgressDialog(
    owner: PaymentPageFragment,
    firstArg: String,
    secondArg: String
) {
    val dialog = LoadingDialog(owner.requireContext())
    // вызов вложенной корутины deleteSuggestedOptions
    owner.deleteSuggestedOptionsSuspend(firstArg, secondArg)
    dialog.dismiss()
}
