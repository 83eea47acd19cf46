/*
 * Declares a single callback for requesting that bank accounts reload.
 */
package kz.garroro.mobile.modules.transfers.process.views.bindings

interface BankAccountErrorAct {
    fun refreshBankAccounts()
}
