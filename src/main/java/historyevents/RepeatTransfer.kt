package historyevents

import transfermodel.TransferTemplate

/**
 * Asks the transfer history screen to repeat a transfer, either from the receipt's template or by the receipt's
 * transaction id (app.callbacks4.CallbackAdapter sends one or the other).
 */
data class RepeatTransfer(
    val template: TransferTemplate? = null,
    val transactionId: String? = null,
)
