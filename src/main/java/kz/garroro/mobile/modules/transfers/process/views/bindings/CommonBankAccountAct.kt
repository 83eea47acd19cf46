/*
 * Declares a single click callback for a bank-account item binding.
 */
package kz.garroro.mobile.modules.transfers.process.views.bindings

interface CommonBankAccountAct {
    fun onClick()
}
