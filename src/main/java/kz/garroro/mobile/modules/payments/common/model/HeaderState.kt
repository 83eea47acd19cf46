/*
 * Header visibility states keyed by server string; fromStringValue returns null when nothing
 * matches, including null input.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class HeaderState(val serverValue: String) {
    VISIBLE("visible"), INVISIBLE("invisible"), GONE("gone");

    companion object {
        fun fromStringValue(value: String?) =
            values().find { it.serverValue == value }
    }
}
