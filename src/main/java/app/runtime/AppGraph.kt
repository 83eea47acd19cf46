package app.runtime

import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * The app-wide services the mini-app helpers read: the app settings fetched from the server and
 * the bundled defaults they fall back to, both the app's Koin instances.
 */
class AppGraph(private val koin: Koin) {

    val appSettings: AppConfigManager get() = koin.get()

    val defaultAppSettings: LocalAppConfig get() = koin.get()

    companion object {
        /** The graph over the app's global Koin container, started by the application. */
        @JvmStatic
        fun getInstance(): AppGraph = AppGraph(GlobalContext.get())
    }
}
