package app.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import kz.garroro.mobile.GarroroKzApp

/**
 * Reaching the process-wide context from code that holds none.
 *
 * The holder is this object: callers read its [context] (the Application, set in
 * [GarroroKzApp.onCreate]) and cast it to [Context] as they need.
 */
object ContextUtils {

    /** The process-wide context (the Application). */
    val context: Context
        get() = GarroroKzApp.context

    /** The process-wide context as a holder whose value is read on demand. */
    @JvmStatic
    fun appContextHolder(): Lazy<Context> = lazy { context }

    /** Reads the process-wide context, so a use before the Application was created fails here. */
    @JvmStatic
    fun ensureInitialized() {
        GarroroKzApp.context
    }

    /** [ensureInitialized] under the name the merged providers call before reading the current activity. */
    @JvmStatic
    fun prepare() = ensureInitialized()

    /** The activity that [context] is or wraps, or null when it wraps none. */
    @JvmStatic
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
