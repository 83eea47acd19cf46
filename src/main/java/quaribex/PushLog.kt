/*
 * Shared logger tagged PushService for this package's push messages.
 */
package quaribex

import app.callback.ErrorLogger

object PushLog {
    val log: ErrorLogger = ErrorLogger("PushService")
}
