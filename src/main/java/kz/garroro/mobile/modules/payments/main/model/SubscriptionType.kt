/*
 * Maps server subscription type strings to enum constants; a null or unrecognized string makes
 * fromStringValue return null.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class SubscriptionType(val serverValue: String) {
    FAKE("fake"),
    REGULAR("regular"),
    INVOICE("invoice");

    companion object {
        fun fromStringValue(value: String?): SubscriptionType? =
            values().find { it.serverValue == value }
    }
}
