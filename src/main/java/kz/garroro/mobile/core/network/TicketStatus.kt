/*
 * Parses ticket status strings from the server; null or unrecognised values yield null.
 */
package kz.garroro.mobile.core.network

enum class TicketStatus(val serverValue: String) {
    VALID("valid"), INVALID("invalid");

    companion object {

        fun fromStringValue(value: String?): TicketStatus? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
