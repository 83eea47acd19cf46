/*
 * Maps the string values "payments" and "global" to enum constants, and looks one up by string,
 * returning null for null or unknown input.
 */
package kz.garroro.mobile.modules.payments.search.model

enum class PaymentsSearchType(val value: String) {
    PAYMENTS("payments"),
    GLOBAL("global");

    companion object {
        fun fromStringValue(value: String?): PaymentsSearchType? {
            for (type in values()) {
                if (type.value == value) {
                    return type
                }
            }
            return null
        }
    }
}
