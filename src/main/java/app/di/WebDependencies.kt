package app.di

import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.aws.AwsManager
import app.connectivity.NetworkMonitor
import app.json.JSObject
import app.model4.FlowConfiguration
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * What the web mini-app flow takes from the app: the analytics wrapper, the AWS logger, the network
 * monitor and the app settings, all the app's Koin instances (the ones the other flows' loggers get from the container).
 */
class WebDependencies(private val koin: Koin) {

    fun analyticsWrapper(): AnalyticsTracker = koin.get()

    fun awsManager(): AwsManager = koin.get()

    /** The app's network monitor (a Koin single), which the web page client asks before it shows a load error. */
    val networkMonitor: NetworkMonitor get() = koin.get()

    /** The app settings (a Koin single), read by the web page client for its platform flags. */
    val appConfigManager: AppConfigManager get() = koin.get()

    /** The mini-app config parser (a Koin instance), as ElveRaFlow gets it for a mini app's config JSON. */
    val flowConfigParser: (JSObject) -> FlowConfiguration get() = koin.get()

    companion object {
        /** The dependencies over the app's global Koin container, started by the application. */
        @JvmStatic
        fun get(): WebDependencies = WebDependencies(GlobalContext.get())
    }
}
