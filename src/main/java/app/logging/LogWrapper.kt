package app.logging

import app.callback.ErrorLogger

/**
 * The app settings manager's log (AppConfigManager.logger): [errorLogger] writes its debug lines
 * (each fetch's type, code, etag and body) and reports its errors, tagged with the manager's log
 * name, as the updater's ErrorLogger store does.
 */
class LogWrapper(tag: String = "AppConfigManager") {

    val errorLogger = Channel(ErrorLogger(tag))

    class Channel(private val logger: ErrorLogger) {

        /** A debug line. */
        fun d(message: String) = logger.debug(message)

        /** An error, reported as ErrorLogger.onError. */
        fun e(error: Throwable) = logger.onError(error)
    }
}
