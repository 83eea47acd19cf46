package permission.module

import android.content.Context

/**
 * The permission module's preferences holder; ServiceDefinitionFactory builds it from the app context and a mode.
 */
class PermissionModulePrefs(val context: Context, val mode: Int)
