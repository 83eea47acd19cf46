package fc0

import yw.ActivityLog

/**
 * The app-wide error log the entrance flows and workers report caught failures to: a message
 * (may be null) and the throwable, written to the Android log under this class's tag.
 */
object ErrorLogger {

    private val activityLog = ActivityLog("ErrorLogger")

    @JvmStatic
    fun log(message: String?, error: Throwable?) {
        activityLog.error(message, error)
    }
}
