/*
 * Wraps a BankAccount with values ready for display in a payment source row: the available amount
 * formatted in tenge, a placeholder drawable, and View visibility constants chosen by account
 * type. Every value is computed once, at construction, from bankAccount.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.utils.formatAmount

class BankAccountObj(
    val bankAccount: BankAccount,
    val isEnoughFund: Boolean,
    val iconUrl: String
) {
    val totalAmount: String = bankAccount.availableAmount.formatAmount(Currency.KZT)

    /**
     * New cards and new contracts share one placeholder, and every other type, external cards
     * included, gets the wallet icon.
     */
    val placeholder: Int? = when (bankAccount.type) {
        BankAccountType.NEW_CARD, BankAccountType.NEW_CONTRACT -> R.drawable.ic_elevate_product
        else -> R.drawable.garroro_wallet_icon
    }

    val descVisibility: Int? = when (bankAccount.type) {
        BankAccountType.NEW_CARD, BankAccountType.NEW_CONTRACT -> View.VISIBLE
        else -> View.GONE
    }

    val cardEmitentVisibility: Int? = when (bankAccount.type) {
        BankAccountType.EXTERNAL_CARD -> View.VISIBLE
        else -> View.GONE
    }

    val balanceVisibility: Int? = when (bankAccount.type) {
        BankAccountType.EXTERNAL_CARD, BankAccountType.NEW_EXTERNAL_CARD, BankAccountType.NEW_CARD, BankAccountType.NEW_CONTRACT -> View.GONE
        else -> View.VISIBLE
    }

    val isBlocked = bankAccount.isBlocked
}
