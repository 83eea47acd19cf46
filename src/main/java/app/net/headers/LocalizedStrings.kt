package app.net.headers

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The string [resId] in the language of the request's locale tag: "kk-KZ" gives Kazakh, anything
 * else (also "ru-RU" and null) Russian. The configuration is copied, so the app keeps its locale.
 */
fun localizedString(resId: Int, context: Context, languageTag: String?): String {
    val locale = if (languageTag == "kk-KZ") Locale("kk") else Locale("ru")
    val config = Configuration(context.resources.configuration).apply { setLocale(locale) }
    return context.createConfigurationContext(config).resources.getString(resId)
}
