/*
 * Pairs an account with the account picker dialog that offered it.
 */
package app.transfers.ui3

import app.parcel9.BankRates

class AccountSelection constructor (val dialog: AccountSelectDialog, val account: BankRates)
