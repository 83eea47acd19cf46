/*
 * Callback contract for a clicked row and for choosing a QR account.
 */
package kz.garroro.mobile.modules.qr.view.model

import kz.garroro.mobile.modules.qr.model.QrAccount

interface AccountAct {
    fun onClick()
    fun onAccountSelected(account: QrAccount)
}
