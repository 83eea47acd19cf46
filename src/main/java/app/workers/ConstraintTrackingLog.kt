package app.workers

import androidx.work.Logger

/**
 * Holder whose companion init registers a prefixed log tag once, when the class is first loaded.
 */
abstract class ConstraintTrackingLog {
    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        init {
            // Only called for its side effect; the tag itself is not stored.
            Logger.tagWithPrefix("ConstraintTrkngWrkr")
        }
    }
}
