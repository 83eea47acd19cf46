/*
 * Immutable event holding one clicked account action; data-class equality compares that action.
 */
package app.event3

import account.action.AccountActionUiModel

data class AccountActionClicked(val action: AccountActionUiModel) : ChatMuteContinuation
