package app.analytics.product

import java.util.Locale

/**
 * The app's languages, in the order the UI lists them (ordinal 0 is Russian, 1 Kazakh); [code] is
 * the language code sent to analytics and compared between locales. Stored by name.
 */
enum class LocaleCode(val code: String) {
    RU("ru"),
    KZ("kk"),
    ;

    /** The language as a [Locale] (its [code] as the language), for date and text formatting. */
    fun toLocale(): Locale = Locale(code)

    /** [code], under the name the history list's date headers read it by. */
    val tag: String
        get() = code
}
