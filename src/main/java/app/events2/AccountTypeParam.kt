package app.events2

import app.lambda2.AccountType
import app.call.status.UiHelpers

/**
 * Wraps the chosen account type as a single UiHelpers value.
 */
class AccountTypeParam(val accountType: AccountType): UiHelpers()
