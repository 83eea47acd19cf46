package app.workers

import app.logging.WorkLogger

/**
 * Holder whose companion init registers a prefixed log tag once, when the class is first loaded.
 */
abstract class ConstraintTrackingLog {
    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        init {
            // Only called for its side effect; the tag itself is not stored.
            WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")
        }
    }
}
