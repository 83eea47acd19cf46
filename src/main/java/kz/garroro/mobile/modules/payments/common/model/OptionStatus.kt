/*
 * Maps an option's availability to and from its server string, and returns null for null or
 * unmatched input.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class OptionStatus(val serverValue: String) {
    ENABLED(serverValue = "enabled"),
    DISABLED(serverValue = "disabled");

    companion object {
        fun fromStringValue(value: String?): OptionStatus? =
            values().firstOrNull { it.serverValue == value }
    }
}
