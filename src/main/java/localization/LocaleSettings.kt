package localization

import kz.garroro.mobile.common.locale.LocaleManager

/**
 * The app language as the date titles read it (the calendar's month titles, AppHelpersKt's month
 * headers): the language code a java.util.Locale is made from ("ru", "kk"), taken from the locale
 * the app saved (LocaleManager.locale, AppPreferences).
 */
class LocaleSettings private constructor() {

    /** Gives the current language code; the calendar adapter calls it on each bind. */
    val languageProvider: () -> String? = { LocaleManager.locale.alias }

    fun languageCode(): String? = languageProvider()

    companion object {
        private val INSTANCE = LocaleSettings()

        @JvmStatic
        fun getInstance(): LocaleSettings = INSTANCE
    }
}
