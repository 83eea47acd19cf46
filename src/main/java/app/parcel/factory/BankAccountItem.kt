/*
 * Wraps a BankAccount with the values a row shows: its available amount formatted as KZT, a fixed
 * icon resource and size, and flags taken from the account type and closed state.
 */
package app.parcel.factory

import bank.accounts.AccountType
import bank.accounts.BankAccount
import app.currency2.Currency
import app.currency2.CurrencyFormatter

class BankAccountItem(
    val bankAccount: BankAccount,
    val selected: Boolean,
    val iconUrl: String,
) {
    val formattedAmount = CurrencyFormatter.formatCurrency(bankAccount.availableAmount, Currency.KZT, false)
    val iconDrawable = R.drawable.ic_bell_yellow_24dp
    val iconSize = 8
    val isExternal = if (bankAccount.type == AccountType.EXTERNAL_CARD) 0 else 8
    /**
     * Both external kinds give 8 here, while the flag above gives 0 for EXTERNAL_CARD.
     */
    val isNewExternal = if (listOf(AccountType.EXTERNAL_CARD, AccountType.NEW_EXTERNAL_CARD).contains(bankAccount.type)) 8 else 0
    val isClosed = bankAccount.closed
}
