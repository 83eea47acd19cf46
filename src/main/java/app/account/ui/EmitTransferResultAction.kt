/*
 * Turns the result of an account-list request into one UI effect. A success becomes a parcel of
 * accounts, and a failure becomes a dismissable alert that carries the error.
 */
package app.account.ui

import app.account.model.Account2
import app.account.model.AccountType
import app.parcel12.AccountsParcel
import app.parcel12.AlertParcel
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import payments.transfer.events.AccountListInvoked

class EmitTransferResultAction(
    private val viewModel: FennoDexViewModel,
    private val result: CheckoutResult,
    private val request: AccountListInvoked
) {
    suspend operator fun invoke() {
        viewModel.uiEffectChannel.emit(when (result) {
            is Success -> {
                // The success payload is cast to a list of accounts without a check, and the
                // request's account type picks which current selection goes into the parcel.
                AccountsParcel(
                    accounts = result.data as List<Account2>,
                    accountType = request.accountType,
                    selected = if (request.accountType == AccountType.SOURCE) {
                        viewModel.getSourceAccount()
                    } else {
                        viewModel.getTargetAccount()
                    }
                )
            }

            is Failure -> {
                // The alert key is a fixed string, and the failure's error is passed through as
                // its payload.
                AlertParcel(
                    alertKey = "asyncError", payload = result.error, dismissable = true
                )
            }
        })
    }
}
