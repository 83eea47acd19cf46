package app.actionsheet

import account.action.AccountActionUiModel

/** The account actions sheet's click callback (ActionsAdapter kind 1): runs with the tapped action. */
typealias ActionClickCallback = (AccountActionUiModel) -> Unit
