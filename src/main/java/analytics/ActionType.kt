package analytics

/** The widget action of [app.analytics6.ActionType], under the name this package's callers import. */
typealias ActionType = app.analytics6.ActionType
