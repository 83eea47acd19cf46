/*
 * Callbacks a bill dialog's bindings invoke; subscription ids may be null.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

interface BillDialogAct {
    fun onRepeat()

    fun onShare()

    fun onClose()

    fun removeSubscription(subscriptionId: String?)

    fun addSubscription(transferId: String?)
}
