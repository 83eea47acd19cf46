/*
 * Event holding a list of account actions; equality compares the lists element by element.
 */
package app.event3

import account.action.AccountActionUiModel

data class AccountActionsClicked(val actions: ArrayList<AccountActionUiModel>) :
    ChatMuteContinuation
