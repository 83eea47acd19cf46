/*
 * Callback fired once an account is chosen on the confirmation screen.
 */
package kz.garroro.mobile.modules.qr.view.model

interface QrConfirmAct {
    fun onAccountSelected()
}
