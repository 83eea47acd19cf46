/*
 * Callbacks from the remote bill layout for closing and sharing.
 */
package kz.garroro.mobile.modules.qr.view

interface QrRemoteBillDialogAct {
    fun onClose()
    fun onShare()
}
