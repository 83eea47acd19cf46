/*
 * Passes each value and error it receives to a single ErrorLogger, which is created on the first
 * call and reused after that.
 */
package entrance2

import app.callback.ErrorLogger
import app.callback.ResultCallback

/**
 * Delegating logger that forwards messages to another logger
 */
class DelegatingLogger : ResultCallback {
    private val logger: Lazy<ErrorLogger> = lazy { ErrorLogger() }

    override fun onValue(message: String) {
        logger.value.onValue(message)
    }

    override fun onError(error: Throwable) {
        logger.value.onError(error)
    }
}
