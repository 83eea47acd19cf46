/*
 * Derives the display fields of one account row, and whether that row is the one already chosen,
 * from the picker's argument.
 */
package app.transfers.ui3

import app.parcel9.BankRates

internal class AccountSummary constructor (dialog: AccountSelectDialog, account: BankRates) {
    val name = account.code
    val subtitle = account.details
    val number = account.label
    /**
     * Accounts are matched by bankName alone. When the argument has no account, the right side is
     * null.
     */
    val selected =
        account.bankName == (dialog.accountArgs.value as AccountListArg).account?.bankName;
}
