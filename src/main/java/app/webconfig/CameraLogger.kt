package app.webconfig

import android.util.Log

/**
 * The log-level check that R8 merged into ActionExecutor (CameraX's Logger: a level at or
 * above the minimum, or one the tag enables), split out as it stood there. No file calls it;
 * it stays listed with the other camera copies.
 */
object CameraLogger {
        /**
         * Levels at or above this value are always loggable whatever the tag; 3 is the value of
         * Log.DEBUG.
         */
        @JvmField
        var logLevelThreshold = 3

        @JvmStatic
        fun isLoggable(threshold: Int, tag: String): Boolean {
            // Example with the default threshold 3: level 4 is always loggable, and level 2 is
            // loggable only when the tag is enabled.
            if (CameraLogger.logLevelThreshold <= threshold) {
                return true;
            }
            if (Log.isLoggable(tag, threshold)) {
                return true;
            }
            return false;
        }
}
