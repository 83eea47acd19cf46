/*
 * Actions a history bill dialog forwards to its handler; only the full-receipt action carries
 * data, a URL.
 */
package kz.garroro.mobile.modules.payments.main.view.history

interface HistoryBillDialogAct {

    fun onShowMatrixCode()

    fun onPaymentCancelAlertShow()

    fun onClose()

    fun onFullReceipt(url: String)

    fun onRepeat()

    fun onShare()
}
