package components

/** The design system link's colour style (DEFAULT, ALT) under the name the older DsLinkDefault imports. */
typealias LinkStyle = app.savedstate.PaymentMethod
