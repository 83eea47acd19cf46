package app.international.account

/**
 * A tap on a pattern row of the international transfer's account select backdrop: the pattern adapter's click
 * (app.callbacks.ClickHandler kind 23) hands it to AccountSelectBottomSheet's ActionDispatcher2 kind 23.
 */
sealed class AccountSelectAction
