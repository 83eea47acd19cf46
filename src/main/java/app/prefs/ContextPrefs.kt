package app.prefs

import android.content.Context

/**
 * Reads of the app's own preferences file ("kz.garroro.mobile.app", the one AppPreferences, Migrator,
 * ChatQueries and AnalyticsManager keep their values in) from any context. JsHandlerAction kind 12 reads the
 * saved "region" through it; an absent key gives null.
 */
object ContextPrefs {
    private const val PREFERENCES_NAME = "kz.garroro.mobile.app"

    @JvmStatic
    fun getString(context: Context, key: String): String? =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null)
}
