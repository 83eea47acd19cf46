/*
 * Callback that passes the selected expanded account wrapper.
 */
package kz.garroro.mobile.modules.qr.view.model

interface QrConfirmExpandedAct {
    fun onAccountSelected(obj: QrConfirmExpandedAccObj)
}
