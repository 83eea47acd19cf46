package app.model16

import account5.AccountViewType

/**
 * A transfer account's "viewType": the parser's own error names it AccountViewType, and the
 * constants the transfers code compares with (OWN_PRODUCT, SAVED_DOMESTIC_CARD, ...) are that
 * enum's.
 */
typealias AccountType = AccountViewType
