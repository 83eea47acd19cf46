/*
 * Supported app languages, each with a full tag used for lookup and a short alias used to build
 * the Java locale; an unknown or null tag looks up as null.
 */
package kz.garroro.mobile.common.locale

enum class Locale(val value: String, val alias: String) {
    RU("ru-RU", "ru"),
    KZ("kk-KZ", "kk");

    val locale: java.util.Locale
        get() = java.util.Locale(alias)

    companion object {
        fun fromStringValue(value: String?): Locale? = values().firstOrNull { it.value == value }
    }
}
