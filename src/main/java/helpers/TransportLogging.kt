package helpers

import android.util.Log

/**
 * The "TRuntime." logging that R8 merged into AppHelpers (the Google data transport runtime's
 * Logging: debug format and tag), split out as they stood there. No project file calls them.
 */
class TransportLogging {

    companion object {

        @JvmStatic
        fun logDebug(arg: Any?, tag: String, format: String) {
            // Only the formatting is done here; the result is not logged.
            if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
                String.format(format, arg)
            }
        }

        @JvmStatic
        fun logTag(text: String): String {
            return "TRuntime.$text"
        }
    }
}
