/*
 * Account kind parsed by exact name; "card", null or unknown text yield null.
 */
package kz.garroro.mobile.modules.qr.model

enum class AccountType {
    CARD, LOAN, OFFER;

    companion object {
        fun fromStringValue(value: String?): AccountType? {
            return values().firstOrNull { it.name == value }
        }
    }
}
