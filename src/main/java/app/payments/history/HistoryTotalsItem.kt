package app.payments.history

/**
 * The payment history's totals row (count, amount, bonus, divider): [HistoryTotalsItemObj], under
 * the name the newer history list and its binding use; one class.
 */
typealias HistoryTotalsItem = HistoryTotalsItemObj
