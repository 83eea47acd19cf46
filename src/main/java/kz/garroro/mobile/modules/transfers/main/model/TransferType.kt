/*
 * Maps transfer types to the strings the server sends and back again.
 */
package kz.garroro.mobile.modules.transfers.main.model

enum class TransferType(val serverValue: String) {
    SIMPLE("simple"),
    INVERTED("inverted")
    ;

    companion object {
        /**
         * The match is exact and case-sensitive, so "Simple" gives null.
         */
        fun fromStringValue(value: String?): TransferType? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
