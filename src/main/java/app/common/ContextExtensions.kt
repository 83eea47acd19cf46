package app.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.callback.ErrorLogger
import logging.Loggers

/**
 * Helpers the newer web layer's JS handlers take from a context or an owner
 * (app.webview.jshandlers): the owner's error log and the activity a context belongs to.
 */
object ContextExtensions {

    /** The error log tagged with [owner]'s class (logging.Loggers.of). */
    @JvmStatic
    fun logger(owner: Any): ErrorLogger = Loggers.of(owner)

    /**
     * The activity [context] belongs to, through any context wrappers (a fragment's or a view's
     * context); null when it belongs to none, e.g. the application context.
     */
    @JvmStatic
    fun findRequestHost(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
