package historylist

/** The history list's row kind under the name the redesigned history view models use. */
typealias HistoryItemType = app.history5.HistoryType
