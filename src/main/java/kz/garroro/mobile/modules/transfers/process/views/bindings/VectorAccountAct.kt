/*
 * Declares a single callback for requesting a change of account.
 */
package kz.garroro.mobile.modules.transfers.process.views.bindings

interface VectorAccountAct {
    fun onChangeAccount()
}
