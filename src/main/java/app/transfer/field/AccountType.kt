package app.transfer.field

/** The form field a transfer error points at (the own-accounts transfer's name): [errors.ErrorField]. */
typealias AccountType = errors.ErrorField
