package app.links

/** The design system link's size under the name StatusBlockContent imports. */
typealias LinkSize = app.savedstate.LinkSize
