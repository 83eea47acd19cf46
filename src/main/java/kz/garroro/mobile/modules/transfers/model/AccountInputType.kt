/*
 * Maps server requisite-type strings to input kinds; unknown or null strings give null.
 */
package kz.garroro.mobile.modules.transfers.model

enum class AccountInputType(val serverValue: String) {
    PHONE("phone"), CARD_NUMBER("card-number");

    companion object {
        fun fromStringValue(value: String?): AccountInputType? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
