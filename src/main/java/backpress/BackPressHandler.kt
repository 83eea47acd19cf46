package backpress

import dialog.BaseDialog

/**
 * Registering what a dialog does when it is cancelled (back), as the transfer receipt
 * (AbstractTransfersReceiptRedesignDialog) does; its twin (AbstractReceiptDialog) passes the same
 * kind of callback to the dialog's setCancelCallback.
 */
object BackPressHandler {

    fun register(dialog: BaseDialog, callback: () -> Any?) {
        dialog.setCancelCallback { callback() }
    }
}
