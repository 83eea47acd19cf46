package components

/** The design system link's size under the name the older DsLinkDefault imports. */
typealias LinkSize = app.savedstate.LinkSize
