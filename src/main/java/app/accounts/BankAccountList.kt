/*
 * Holds a list of bank accounts as one value.
 */
package app.accounts

import bank.accounts.BankAccount

class BankAccountList(val bankAccounts: List<BankAccount>)
