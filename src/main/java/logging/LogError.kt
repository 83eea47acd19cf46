package logging

import app.startup3.AppBootstrap

/**
 * Records [error] as a non-fatal crash, as the history paging sources' catch blocks do
 * (app.transfer3.HistoryPagingSource, app.call3.CallStateController.recordError): the tag is not
 * sent, and a failure while reaching Crashlytics is swallowed so the caller's error handling goes on.
 */
fun logError(tag: String, error: Throwable) {
    try {
        AppBootstrap.getCrashlytics().recordException(error)
    } catch (ignored: Exception) {
    }
}
