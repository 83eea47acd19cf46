package bank.accounts

import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType

/**
 * A payment account's type ("paymentAccountType"): the payments' BankAccountType, as the newer
 * account parser's own error names it, under the name the newer payment screens import.
 */
typealias AccountType = BankAccountType
