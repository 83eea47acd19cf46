package app.core.util

/**
 * A failed step of a text parser: [value] is the input position where it failed (the parser keeps
 * the failure that got furthest), [message] makes the text of the failure when it is shown.
 */
class Cancellable(@JvmField val value: Int, @JvmField val message: () -> String)
