/*
 * Declares the two user actions a transfer status page can trigger.
 */
package kz.garroro.mobile.modules.transfers.process.steps.bindings

interface StatusPageAct {
    fun onComplete()

    fun onShowReceipt()
}
