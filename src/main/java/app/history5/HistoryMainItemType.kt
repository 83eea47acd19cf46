package app.history5

/** The history list's row kind under the name the payments history collector uses. */
typealias HistoryMainItemType = HistoryType
