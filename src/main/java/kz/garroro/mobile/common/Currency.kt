/*
 * Currencies with a display symbol and a server code; fromStringValue matches the code exactly and
 * gives null for a null or unknown code.
 */
package kz.garroro.mobile.common

enum class Currency(val value: String, val serverValue: String) {

    KZT("₸", "KZT"),

    USD("$", "USD"),

    EUR("€", "EUR"),

    GBP("£", "GBP"),

    RUB("₽", "RUB"),

    BONUS("ß", "BONUS");

    companion object {

        fun fromStringValue(value: String?): Currency? = values().find { it.serverValue == value }
    }
}
