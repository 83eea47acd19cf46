package threads

import android.os.Looper

/** Thread checks, as ArrestedListener kind 9 runs one before it builds the activity navigator. */
object ThreadChecks {
    /** Throws IllegalStateException when called from any thread other than the main one. */
    @JvmStatic
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}
