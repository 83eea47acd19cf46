package app.tracking

import app.callback.ErrorLogger
import logging.Loggers

/**
 * The error log of a validation request's owner (RemoteRequestRepository.sendRequestV47 tracks each
 * failed request through it before the failure is turned into a result): the app's [ErrorLogger]
 * tagged with the owner's class, as [Loggers.of] gives it.
 */
class ValidationTracker private constructor(private val logger: ErrorLogger) {

    /** Logs the message as an error line; the text is built only here. */
    fun track(message: () -> Any?) {
        logger.logError(message().toString())
    }

    companion object {
        @JvmStatic
        fun of(owner: Any): ValidationTracker = ValidationTracker(Loggers.of(owner))
    }
}
