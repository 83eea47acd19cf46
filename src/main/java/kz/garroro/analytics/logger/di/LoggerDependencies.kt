package kz.garroro.analytics.logger.di

import android.content.Context
import api.config.ApiConfProvider
import app.appsettings.updater.AppConfigManager
import app.markers4.ScreenMarker
import app.net.headers.HttpClient2
import app.platform2.PlatformInfo

/**
 * What the host hands the analytics logger module (LoggerInitializer.init stores it in
 * analytics7.ServiceLocator.dependencies). The logger's Koin application (BlockDecoder kind 21)
 * takes its Android context from [contextProvider], and analytics7.ModuleDefinitions kind 0
 * registers each supplier's value under the type it builds: the app settings manager, the HTTP
 * client, the "userIdHash" string, the platform info, the analytics storage, the screen marker and
 * the apiConf provider. Kind 1 reads [getAnalyticsEvents] once for the tracker.
 */
interface LoggerDependencies {
    fun contextProvider(): Context

    fun getAppSettings(): () -> AppConfigManager

    fun getOnSupportChat(): () -> HttpClient2

    fun getUserIdHash(): () -> String?

    fun getPlatformInfo(): () -> PlatformInfo

    /** The analytics storage that ModuleDefinitions registers as app.analytics.Analytics (which stands nowhere yet). */
    fun executeStorage(): () -> Any

    fun getScreenMarker(): () -> ScreenMarker

    fun getStorageNameRepository(): () -> ApiConfProvider

    /** The tracked events; their type is told nowhere. */
    fun getAnalyticsEvents(): () -> Any?
}
