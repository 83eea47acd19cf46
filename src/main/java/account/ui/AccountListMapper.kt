/*
 * AccountListMapper sets which accounts can be picked in a transfer list. selectAll enables every
 * account. updateSelection, once a fixed source is chosen, drops that account and enables only the
 * targets that a TransferPair route allows. start and stop do nothing.
 */
package account.ui

import app.account.model.Account
import app.model12.TransferPair
import task.BackgroundTask

class AccountListMapper : BackgroundTask {

    fun selectAll(accounts: List<Account>?, sourceAccount: Account?): List<Account>? {
        return if (sourceAccount == null) {
            accounts?.map { it.copy(isEnabled = true) }
        } else {
            accounts?.map { it.copy(isEnabled = true) }
        }
    }

    fun updateSelection(
            sourceAccount: Account?,
            accounts: List<Account>?,
            availableRoutes: List<TransferPair>?
    ): List<Account>? {
        // A missing source, or one whose isChangeable is true, returns the list untouched, enabled
        // flags included; a null isChangeable counts as fixed.
        if (sourceAccount == null || sourceAccount.isChangeable == true) {
            return accounts
        }
        return accounts
                ?.filterNot { it.id == sourceAccount.id }
                ?.map { targetAccount ->
                    val route = availableRoutes?.find { route ->
                        route.source == targetAccount.type &&
                        route.target == sourceAccount.type
                    }
                    targetAccount.copy(isEnabled = route != null)
                }
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

}
