package navigation

/** The container mode a flow is opened in (kw0.CallerMode). */
typealias CallerMode = app.model4.EnablableItem

/** The plain (outer) container mode, optionally under a parent mode (kw0.DefaultCallerMode). */
typealias DefaultCallerMode = app.model4.OuterMode
