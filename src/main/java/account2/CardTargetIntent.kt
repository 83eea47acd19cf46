package account2

/**
 * What the card target view model (push.ui.CardViewModel.onIntent) is given: a card target to
 * show (ErrorState), a loaded card target to select (LoadedState), or a selected target account
 * with the callback to pass it on (TargetAccountFlow).
 *
 * Abstract rather than sealed because ErrorState and LoadedState are Java classes.
 */
abstract class CardTargetIntent
