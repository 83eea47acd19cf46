package historyevents

/**
 * Asks the transfer history screen to show one transaction (app.callbacks4.CallbackAdapter sends it with the
 * receipt's transaction id).
 */
data class ShowTransaction(val transactionId: String)
