package app.history5

/** The history list's row kind under the name the history screen's update coroutine uses. */
typealias HistoryItemType = HistoryType
