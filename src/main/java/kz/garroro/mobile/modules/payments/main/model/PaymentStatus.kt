/*
 * Maps server payment status strings to constants. fromStringValue returns null when nothing
 * matches, rather than UNKNOWN.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class PaymentStatus(val serverValue: String) {
    UNKNOWN("unknown"),
    PROCESSED("processed"),
    PROCESSING("processing"),
    CANCELLED("cancelled"),
    FAILED("failed");

    companion object {
        fun fromStringValue(value: String?): PaymentStatus? = PaymentStatus.values().find { it.serverValue == value }
    }
}
