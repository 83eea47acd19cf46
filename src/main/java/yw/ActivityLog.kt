package yw

import android.util.Log

/**
 * A screen's or flow's log, tagged with its owner's class name (or with the owner, when it is a
 * tag string), written to the Android log. Flows, views and requests get one through
 * kk.FlowUtils (log/logFor/createLog/createLogger/logger) or the kk.logger property.
 */
class ActivityLog(owner: Any) {

    val tag: String = owner as? String ?: owner.javaClass.simpleName.ifEmpty { owner.javaClass.name }

    fun debug(message: String, error: Throwable? = null) {
        Log.d(tag, message, error)
    }

    /** An error with an optional message; either may be null. */
    fun error(message: String?, error: Throwable?) {
        Log.e(tag, message ?: error?.message, error)
    }

    /** An error, as [error]: callers name the throwable `exception`. */
    fun log(message: String? = null, exception: Throwable? = null) {
        error(message, exception)
    }

    /** An error, as [error]: `function_err` is the message (the failing step), `error` the cause. */
    fun logError(function_err: String?, error: Throwable?) {
        error(function_err, error)
    }
}
