/*
 * Analytics label telling whether a reason came from the user or the server.
 */
package kz.garroro.mobile.modules.qr.analytics.model

internal enum class Reason(val alias: String) {
    USER("user"),
    SERVER("server");

    companion object {
        /**
         * Any value other than exactly "user", including empty or unknown text, maps to SERVER.
         */
        fun fromStringValue(value: String): Reason =
            if (value == "user") Reason.USER else Reason.SERVER
    }
}
