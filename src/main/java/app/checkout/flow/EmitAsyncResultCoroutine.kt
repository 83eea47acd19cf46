/*
 * Turns one checkout result into a single event on the view model's emitter. A success becomes an
 * account-type action carrying the returned accounts, and a failure becomes an alert keyed
 * "asyncError" with the error details.
 */
package app.checkout.flow

import app.events.AccountTypeAction
import app.events.AlertAction
import app.events2.AccountTypeParam
import app.account.model.AccountType
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success

class EmitAsyncResultCoroutine(
    private val viewModel: FennoDexViewModel,
    private val model: CheckoutResult,
    private val filter: AccountTypeParam
) {

    suspend fun execute() {
        with(viewModel) {
            emitterEvents.emit(when (model) {
                is Success -> {
                    // The filter decides which account supplies the details: SOURCE picks the
                    // source account, and any other account type picks the target account.
                    AccountTypeAction(
                        accounts = model.data as List<*>,
                        accountType = filter.accountType,
                        accountDetails = if (filter.accountType == AccountType.SOURCE) getSourceAccount() else getTargetAccount()
                    )
                }
                is Failure -> {
                    AlertAction(
                        alertKey = "asyncError",
                        alertDetails = model.error
                    )
                }
            })
        }
    }
}
