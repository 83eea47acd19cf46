package historyevents

/**
 * Asks the transfer history list to open one transaction (app.callbacks4.CallbackAdapter sends it with the receipt's
 * transaction id).
 */
data class OpenTransaction(val transactionId: String)
