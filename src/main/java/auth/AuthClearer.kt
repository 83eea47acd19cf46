package auth

/**
 * The payments component's object behind `authClearer` as the receipt's cancel reads it
 * (receipt.cancelPayment): it holds the payments history, [historySource], which the cancel reloads as a
 * history.HistoryDataSource (the older layer's MainController holds the same history as historyProvider).
 */
interface AuthClearer {
    val historySource: Any?
}
