package link

/** The design system link's colour style (DEFAULT, ALT) under the name DsLinkDefault2 imports. */
typealias LinkStyle = app.savedstate.PaymentMethod
