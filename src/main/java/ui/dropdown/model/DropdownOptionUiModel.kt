package ui.dropdown.model

/**
 * A row of the account dropdown backdrop (DropdownSelectOptionsBackdrop): the backdrop lists its
 * accounts as AccountUiModel (a BankAccount, whether it is the selected one, its background), and
 * LambdaDispatcher 2, that backdrop's row click, reads the row under this name.
 */
internal typealias DropdownOptionUiModel = app.account.AccountUiModel
