package permission.module

import android.content.Context
import android.content.SharedPreferences

/**
 * The permission module's preferences holder; ServiceDefinitionFactory builds it from the app context and a mode.
 */
class PermissionModulePrefs(val context: Context, val mode: Int) {

    /** The module's own preferences file, opened in [mode]; keys are prefixed "PermissionModulePrefs#". */
    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences("PermissionModulePrefs", mode)
}
