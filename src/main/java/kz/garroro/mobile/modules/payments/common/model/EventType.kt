/*
 * Event kinds matched by server string; fromStringValue gives null for null or unknown input.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class EventType(val serverValue: String) {
    CLICK("click"), CHANGE("change"), COMPLETE("complete");

    companion object {
        fun fromStringValue(value: String?) =
            values().find { it.serverValue == value }
    }
}
