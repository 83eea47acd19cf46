package locator

/** The app's shared helpers under another name (see fk.AppHolder). */
typealias AppHolder = fk.AppHolder
