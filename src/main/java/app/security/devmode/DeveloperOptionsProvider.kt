/*
 * Reads two settings from Settings.Global, developer options and USB debugging, and reports which
 * are on as a short code string.
 */
package app.security.devmode

import android.content.Context
import android.provider.Settings
import app.call3.TitleProvider

object DeveloperOptionsProvider : TitleProvider {

    override fun getTitle(context: Context): String {

        // A missing setting returns the default -1, and a thrown exception also yields -1; both
        // count as off.
        val developerSettingsEnabled = try {
            Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, -1)
        } catch (_: Exception) {
            -1
        }
        val adbDeveloperSettingsEnabled = try {
            Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, -1)
        } catch (_: Exception) {
            -1
        }

        // The combined case is checked first, because the single cases below would also match it.
        // For example, dev 1 and adb 0 gives "D:S=1", and both above 0 gives "D:S=1_U=1".
        return when {
            developerSettingsEnabled > 0 && adbDeveloperSettingsEnabled > 0 -> {
                "D:S=1_U=1"
            }
            developerSettingsEnabled > 0 -> {
                "D:S=1"
            }
            adbDeveloperSettingsEnabled > 0 -> {
                "D:U=1"
            }
            else -> "D:0"
        }
    }

}
