/*
 * Selects a phone-number target account: focus moves to the phone input first, then the account
 * goes to the phone view model with the screen's notifySelectionChanged passed as its callback.
 */
package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as TransferProcessFragment
import account2.TargetAccountState
import app.transfer.model3.TargetAccount
import app.model16.FocusTarget

internal class PhoneTargetAccountSelector(
    val process: TransferProcessFragment,
) {
    fun selectPhoneAccount(phoneNumberTargetAccount: TargetAccount) {
        updateSelection(process, FocusTarget.BY_PHONE)

        process.phoneViewModel.onIntent(
            TargetAccountState(
                phoneNumberTargetAccount,
                process::notifySelectionChanged
            )
        )
    }

}
