package app.call.status

import java.security.SecureRandom

/**
 * Base of the plain status and result values (a call's end, an error, a tab's extension), which
 * carry only their own fields; its companion holds small helpers shared by screens and requests.
 */
abstract class UiHelpers {

    companion object {
        private const val RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private const val RANDOM_LENGTH = 12
        private val random = SecureRandom()

        /**
         * Both values as a pair, or null when either is null (for destructuring with ?: return).
         */
        @JvmStatic
        fun <A : Any, B : Any> pairIfNotNull(first: A?, second: B?): Pair<A, B>? =
            if (first != null && second != null) first to second else null

        /**
         * A fresh 12-character letters-and-digits string, used as a transaction or track id.
         */
        @JvmStatic
        fun generateRandomString(): String {
            val chars = CharArray(RANDOM_LENGTH) { RANDOM_CHARS[random.nextInt(RANDOM_CHARS.length)] }
            return String(chars)
        }

        /**
         * A size given in megabytes, in bytes.
         */
        @JvmStatic
        fun megabytesToBytes(mb: Int): Long = mb.toLong() * 1024L * 1024L
    }
}
