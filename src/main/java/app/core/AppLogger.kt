package app.core

import android.util.Log

/**
 * The app's shared log, written to the Android log under one tag.
 */
object AppLogger {

    private const val TAG = "AppLogger"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun error(error: Throwable) {
        Log.e(TAG, error.message, error)
    }
}
