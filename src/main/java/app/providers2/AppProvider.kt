/*
 * Supplies one of two app-level objects by moduleId: 0 resolves AppConfigManager from the
 * application's Koin container, and any other id returns the application itself.
 */
package app.providers2

import app.appsettings.updater.AppConfigManager
import kz.garroro.mobile.GarroroKzApp
import org.koin.android.ext.android.getKoin

class AppProvider(
    @JvmField val app: GarroroKzApp,
    @JvmField val moduleId: Int,
) : () -> Any {
    override operator fun invoke(): Any =
        when (moduleId) {
            0 -> {
                GarroroKzApp.Companion
                app.getKoin().get<AppConfigManager>(AppConfigManager::class, null, null)
            }

            else -> {
                GarroroKzApp.Companion
                app
            }
        }
}
