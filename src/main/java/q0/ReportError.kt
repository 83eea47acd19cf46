package q0

import android.util.Log

/**
 * Writes a handled failure to the error log under [tag]: [message], with [error]'s stack trace when
 * there is one.
 */
fun reportError(message: String, tag: String, error: Throwable?) {
    Log.e(tag, message, error)
}
