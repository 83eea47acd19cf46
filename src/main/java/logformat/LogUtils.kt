package logformat

import logging.ActivityLog

/** Log line helpers of the receivers and services. */
object LogUtils {

    /** Logs [prefix] followed by [value] ("null" when there is none) as a debug line of [logger]. */
    fun logValue(prefix: String, value: Any?, logger: ActivityLog) {
        logger.debug("$prefix$value")
    }
}
