package errorformat

import actions.model.AsyncError

/**
 * The text of a failed call's log line: [prefix] followed by the error as text (the older payments
 * module's ProcessErrorAction logs the same "…: message=" + error).
 */
fun describeError(error: AsyncError?, prefix: String): String = prefix + error
