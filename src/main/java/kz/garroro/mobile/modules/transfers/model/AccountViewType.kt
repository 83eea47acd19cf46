/*
 * Lists the kinds of transfer account or card the server can describe, each tied to its wire
 * string.
 */
package kz.garroro.mobile.modules.transfers.model

enum class AccountViewType(val serverValue : String) {
    OWN_PRODUCT("own-product"),
    EXT_GARRORO_GOLD("ext-garroro-gold"),
    SAVED_EXT_GARRORO_GOLD("saved-ext-garroro-gold"),
    DOMESTIC_CARD("domestic-card"),
    SAVED_DOMESTIC_CARD("saved-domestic-card"),
    NUMBER_DOMESTIC_CARD("number-domestic-card"),
    CVV_DOMESTIC_CARD("cvv-domestic-card"),
    // Международные переводы
    INTERNATIONAL_CARD("international-card"),
    SAVED_INTERNATIONAL_CARD("saved-international-card"),
    ;

    companion object {
        /**
         * Matches by exact wire string; null or an unknown value yields null rather than an error.
         */
        fun fromStringValue(value: String?): AccountViewType? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
