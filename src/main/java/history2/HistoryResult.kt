package history2

/**
 * A result the transfer history's filter sheet returns to the history list, such as the period
 * picked ([HistoryFilterSelected]).
 */
abstract class HistoryResult

/** The history result, under the name its results use. */
typealias Cancellable = HistoryResult
