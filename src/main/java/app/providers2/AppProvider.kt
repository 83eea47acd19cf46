package app.providers2

import app.appsettings.updater.AppConfigManager
import kz.garroro.mobile.GarroroKzApp

/**
 * Returns the app config manager for id 0 and the app instance itself for any other id.
 */
class AppProvider(
    @JvmField val app: GarroroKzApp,
    @JvmField val moduleId: Int,
) : () -> Any {
    override operator fun invoke(): Any =
        when (moduleId) {
            0 -> {
                GarroroKzApp.Companion
                // Resolved from the root scope on each call; the cast fails if the registered type
                // differs.
                app.container().scopeRegistry.rootScope.resolve(null, null, AppConfigManager::class) as AppConfigManager
            }

            else -> {
                GarroroKzApp.Companion
                app
            }
        }
}
