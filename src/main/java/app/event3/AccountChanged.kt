/*
 * Event carrying a replacement account UI model; instances are equal when their models are equal.
 */
package app.event3

import app.account.model3.AccountUiModel

data class AccountChanged(val account: AccountUiModel) : ChatMuteContinuation
