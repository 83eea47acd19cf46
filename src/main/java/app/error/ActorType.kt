package app.error

import java.util.Locale

/**
 * The part of the app an SMS code is asked for (the SMS screen's source): transfers, payments or
 * a web page. code is the lower-case name the screen's arguments carry.
 */
enum class ActorType(val code: String) {
    TRANSFERS("transfers"),
    PAYMENTS("payments"),
    WEBVIEW("webview");

    companion object {
        /** The type whose code equals q lower-cased (root locale); null for null or no match. */
        fun findByLowerCode(q: String?): ActorType? {
            val lowerCase = q?.lowercase(Locale.ROOT)
            return entries.firstOrNull { it.code == lowerCase }
        }
    }
}
