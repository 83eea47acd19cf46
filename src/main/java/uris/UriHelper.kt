package uris

import android.net.Uri

/**
 * Parses a URI given as a prefix and the value that follows it, such as "package:" and a package
 * name for the app's settings page.
 */
object UriHelper {
    @JvmStatic
    fun parseConcat(prefix: String, value: String): Uri = Uri.parse(prefix + value)
}
