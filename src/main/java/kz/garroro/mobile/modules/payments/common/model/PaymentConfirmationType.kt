/*
 * Maps server confirmation values to enum constants; fromStringValue matches exactly, so "sms" or
 * null gives null.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class PaymentConfirmationType(val serverValue: String) {
    NONE("none"),
    SMS("SMS");

    companion object {

        fun fromStringValue(value: String?): PaymentConfirmationType? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
