/*
 * Wraps one AccountType value in a UiHelpers subclass.
 */
package app.events2

import app.account.model.AccountType
import app.call.status.UiHelpers

class AccountTypeParam(val accountType: AccountType): UiHelpers()
