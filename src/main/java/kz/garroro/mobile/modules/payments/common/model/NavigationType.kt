/*
 * Navigation outcomes keyed by server string; fromStringValue returns null for null or unknown
 * input.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class NavigationType(val serverValue: String) {
    STAY("stay"), NEXT("next"), RETURN("return");

    companion object {
        fun fromStringValue(value: String?) =
            values().find { it.serverValue == value }
    }
}
