package ui.action

import account.action.AccountActionUiModel
import effects.ScreenEffect

/**
 * Opens the sheet listing an account's actions.
 */
data class ShowAccountActionsBackdrop(val actions: ArrayList<AccountActionUiModel>) : ScreenEffect
