package language

/**
 * The app's two languages, as the main page's switch table (app.mainpage2.EnumSwitchMapHolder)
 * reads them: it needs [values] and [RU], with RU at ordinal 1. KZ at ordinal 0 is chosen: the
 * app's other language, listed before RU as LanguageSelectorView lists them.
 */
enum class Language {
    KZ,
    RU,
}
