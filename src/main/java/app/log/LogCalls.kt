package app.log

import android.util.Log

/** Writes an info line under [tag]; the message comes from [message], run when the line is written. */
fun logInfo(tag: String, message: () -> Any?) {
    Log.i(tag, message().toString())
}

/** Writes a debug line under [tag]; the message comes from [message], run when the line is written. */
fun logDebug(tag: String, message: () -> Any?) {
    Log.d(tag, message().toString())
}
