package historylist

/** A payment row of the history list under the name the redesigned history view models use. */
typealias Body = app.history5.Body2
