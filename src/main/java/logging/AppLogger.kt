package logging

import android.util.Log

/**
 * The app's debug log: lines go to logcat under the caller's tag; callers pass the message as a
 * lambda, which is run when the line is written.
 */
object AppLogger {

    /** Writes the debug line [message] under [tag]. */
    @JvmStatic
    fun log(tag: String, message: () -> String) {
        Log.d(tag, message())
    }
}
