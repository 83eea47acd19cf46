/*
 * Stores the user's chosen locale in private SharedPreferences and reads it back, falling back to
 * RU when nothing is saved. Saving writes the enum name and then calls onLocaleChanged with the
 * new locale and the optional analytics data.
 */
package auth.core

import android.content.Context
import app.analytics.product.LocaleCode
import app.analytics.product.ProductAnalyticsData

class LocaleManager(context: Context, private val onLocaleChanged: (LocaleCode, ProductAnalyticsData?) -> Unit) {
    private val preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
    private val defaultLocale = LocaleCode.RU
    val supportedLocales = listOf(LocaleCode.KZ, LocaleCode.RU)

    fun readLocale(): LocaleCode {
        val currentLocale = preferences.getString(KEY_LOCALE, null)
        return if (currentLocale == null) defaultLocale else {
            // valueOf throws IllegalArgumentException if the stored name matches no LocaleCode.
            return LocaleCode.valueOf(currentLocale)
        }
    }

    /** [readLocale], under the name the history list's date headers call it by. */
    fun current(): LocaleCode = readLocale()

    fun saveLocale(newLocale: LocaleCode, analyticsData: ProductAnalyticsData?) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // readLocale already sees the new value when the callback runs.
        preferences.edit().putString(KEY_LOCALE, newLocale.name).apply()
        onLocaleChanged(newLocale, analyticsData)
    }

    companion object {
        private val TAG = "LocaleManagerImpl#locale_prefs"
        private val KEY_LOCALE = "LocaleManagerImpl#locale_type"
    }
}
