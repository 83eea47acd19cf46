/*
 * Result of an account picker: either the chosen BankAccount, or a cancellation carrying no data.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.modules.transfers.model.BankAccount

sealed class AccountSelectResult {
    data class Selected(val account: BankAccount) : AccountSelectResult()
    object Canceled : AccountSelectResult()
}
