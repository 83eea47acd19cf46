package app.platform

import android.content.Context
import android.content.res.Configuration
import app.analytics.product.LocaleCode
import java.util.Locale

/**
 * The string [resId] in the app language [locale] (the calls module's notification texts, which are
 * built outside any activity and so outside the activity's locale): a [LocaleCode] (Russian or
 * Kazakh), a [Locale] or a language code; anything else gives the device's language.
 */
fun Context.getLocalizedString(resId: Int, locale: Any?): String {
    val targetLocale = when (locale) {
        is LocaleCode -> Locale(locale.code)
        is Locale -> locale
        is String -> Locale(locale)
        else -> Locale.getDefault()
    }
    // A copy of the current configuration, so this context's own resources keep their locale.
    val config = Configuration(resources.configuration)
    config.setLocale(targetLocale)
    return createConfigurationContext(config).resources.getString(resId)
}
