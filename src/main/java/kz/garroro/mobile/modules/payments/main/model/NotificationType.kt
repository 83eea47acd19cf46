/*
 * Maps notification channel strings from the server to constants, returning null when none match.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class NotificationType(val serverValue: String) {
    PUSH("push"),
    SMS("sms"),
    EMAIL("email");

    companion object {
        fun fromString(value: String?): NotificationType? = values().find { it.serverValue == value }
    }
}
