package app.analytics.product

/**
 * The app's languages, in the order the UI lists them (ordinal 0 is Russian, 1 Kazakh); [code] is
 * the language code sent to analytics and compared between locales. Stored by name.
 */
enum class LocaleCode(val code: String) {
    RU("ru"),
    KZ("kk"),
}
