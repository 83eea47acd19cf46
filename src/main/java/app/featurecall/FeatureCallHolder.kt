package app.featurecall

import app.callback.ErrorLogger

object FeatureCallHolder {
    // Logger for the "feature_call" tag
    @JvmField
    val errorLogger: ErrorLogger = ErrorLogger()

    // The same logger under the names the calls module's files read it by.
    @JvmField
    val logger: ErrorLogger = errorLogger

    @JvmField
    val featureCallComponent: ErrorLogger = errorLogger

    /** A debug line of the calls module. */
    @JvmStatic
    fun log(message: String) = errorLogger.debug(message)

    /** Reports a calls module failure. */
    @JvmStatic
    fun logError(error: Throwable) = errorLogger.logError(error)
}
