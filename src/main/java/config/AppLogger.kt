package config

import android.util.Log

/**
 * The app's shared logger, created on first read. The camera page controller reads [instance]
 * early so it exists before the screens that log through it.
 */
class AppLogger private constructor() {

    /** Writes [message] to the Android debug log under [tag]. */
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Writes [error] to the Android error log under [tag]. */
    fun error(tag: String, error: Throwable) {
        Log.e(tag, error.message, error)
    }

    companion object {
        private val shared: AppLogger by lazy { AppLogger() }

        /** The shared logger. */
        @JvmStatic
        val instance: AppLogger
            get() = shared

        /** The shared logger, under the name the app bootstrap reads it by. */
        @JvmStatic
        val INSTANCE: AppLogger
            get() = shared
    }
}
