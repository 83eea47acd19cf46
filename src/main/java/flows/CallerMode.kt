package flows

/** The container mode a flow is opened in (kw0.CallerMode). */
typealias CallerMode = app.model4.EnablableItem

/** Container modes callers fall back on (kw0.CallerModes). */
typealias CallerModes = kw0.CallerModes
