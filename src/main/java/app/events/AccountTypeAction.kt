/*
 * Event payload carrying an account list, its account type and optional account details.
 */
package app.events

import account5.Account2
import app.account.model.AccountType

class AccountTypeAction (
    val accounts : List<*>,
    val accountType : AccountType,
    val accountDetails : Account2?
) : UiState()
