package app.history.main

/** The history list's row kind under the name the section list adapter uses. */
typealias HistoryMainType = app.history5.HistoryType
