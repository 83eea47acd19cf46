/*
 * Builds the settings PreferenceCache lazily, on first access of settingsPrefs.
 */
package app.ui.providers

import android.content.Context

class SettingsHolder(context: Context) {
    @JvmField
    val settingsPrefs: Lazy<*> = lazy(LazyProvider(context, 0x0))
}
