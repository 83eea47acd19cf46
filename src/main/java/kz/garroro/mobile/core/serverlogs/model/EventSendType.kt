/*
 * Maps the string tags "onceForSession" and "always" to send types; fromStringValue returns null
 * for unknown or null input.
 */
package kz.garroro.mobile.core.serverlogs.model

enum class EventSendType(val value: String) {
    ONCE_FOR_SESSION("onceForSession"),
    ALWAYS("always");

    companion object {

        fun fromStringValue(value: String?): EventSendType? {
            return EventSendType.values().firstOrNull { value == it.value }
        }
    }
}
