package destination

/** The plain (outer) container mode a flow is opened in, optionally under a parent mode (kw0.DefaultCallerMode). */
typealias CallerMode = app.model4.OuterMode
