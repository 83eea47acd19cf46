/*
 * Event naming the account type whose account list was opened. As a data class, events compare
 * equal by accountType.
 */
package payments.transfer.events

import app.account.model.AccountType
import app.core2.ViewFinder

data class AccountListInvoked(
    val accountType: AccountType
) : ViewFinder()
