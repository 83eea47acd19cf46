/*
 * Maps each notification outcome to the string sent as a push report's status, and parses such a
 * string back.
 */
package kz.garroro.mobile.modules.messenger.controller.push.actions

enum class NotificationStatus(private val value: String) {
    SUCCESS("success"),
    DENIED("denied"),
    FAILED("failed");

    fun toStringValue(): String {
        return value
    }

    companion object {
        /**
         * A linear, case-sensitive match; null or unrecognized input yields null rather than
         * throwing.
         */
        fun fromStringValue(value: String?): NotificationStatus? {
            value?.let {
                for (status in values()) {
                    if (status.value == it) {
                        return status
                    }
                }
            }
            return null
        }
    }
}
