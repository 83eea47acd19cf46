package app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's entry to crash reporting (Firebase Crashlytics): a caught error is recorded as a
 * non-fatal report. The renaming merged the reporting entry points into this one class, so callers
 * reach it under several names: an instance's record/report/recordError/reportError/
 * recordException, or the Crashlytics client itself through crashlytics()/instance()/reporter().
 */
class CrashReporter {

    fun recordException(error: Throwable) {
        crashlytics().recordException(error)
    }

    fun record(error: Throwable) = recordException(error)

    fun report(error: Throwable) = recordException(error)

    fun recordError(error: Throwable) = recordException(error)

    fun reportError(error: Throwable) = recordException(error)

    companion object {
        private val reporter = CrashReporter()

        /** The Crashlytics client. */
        @JvmStatic
        fun crashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

        @JvmStatic
        fun instance(): FirebaseCrashlytics = crashlytics()

        @JvmStatic
        fun reporter(): FirebaseCrashlytics = crashlytics()

        /** The shared reporter. */
        @JvmStatic
        fun get(): CrashReporter = reporter

        @JvmStatic
        fun getInstance(): CrashReporter = reporter
    }
}
