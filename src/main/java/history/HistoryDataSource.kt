package history

/**
 * A payments history that can load its list again. The redesigned receipt's cancel reloads it once the
 * payment is cancelled (receipt.cancelPayment), at the step where the older receipt
 * (modules.payments HistoryBillDialog) calls its history provider's refresh(); that provider
 * (HistoryProvider) is one.
 */
interface HistoryDataSource {
    fun reload()
}
