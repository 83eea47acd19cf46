package app.update

import app.appsettings.updater.AppConfigManager
import app.core2.ConfigHolder
import app.kid.AsyncErrorHandler
import app.util.date.PreferenceCache
import di.AppComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app update's component, one for the app: the app component it reads the URL opener and the
 * app settings from ([callbacks]`.component`), the update config's key ([environment]) and the
 * update data handler ([appUpdateDataHandler]). The update dialog reaches it as [instance], its
 * list as [current] and its view model as [get].
 */
class AppUpdateDeepLinkHandler private constructor() {

    /** The app component's holder; its `component` is the app component. */
    val callbacks: AppComponents.Companion
        get() = AppComponents

    /** The remote app settings the update config is read from. */
    val appConfig: AppConfigManager
        get() = callbacks.component.appConfigManager

    /** The app settings and the mini-app key the update config stands under. */
    val environment: ConfigHolder by lazy { ConfigHolder(appConfig, CONFIG_KEY) }

    val appUpdateDataHandler: AsyncErrorHandler by lazy {
        AsyncErrorHandler(
            appConfig,
            CONFIG_KEY,
            // Chosen: the settings store (LazyProvider 0), as kind 2 names this store `settings`; the older layer keeps its update status in "kz.garroro.mobile.app".
            AppUpdateDataCacheRepository(PreferenceCache(callbacks.component.applicationContext, "kz.garroro.mobile.settings")),
            callbacks.component.miniAppRouter,
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
        )
    }

    companion object {
        // Chosen: no caller names the key; the feature's own literals are "appUpdate" (dialog analytics) and "appUpdateBadge", and mini-app keys are "<name>Miniapp".
        private const val CONFIG_KEY = "appUpdateMiniapp"

        private val holder by lazy { AppUpdateDeepLinkHandler() }

        @JvmStatic
        fun instance(): AppUpdateDeepLinkHandler = holder

        /** [instance], under the name the update dialog's list (ActionDispatcher2 kind 18) reads. */
        @JvmStatic
        fun current(): AppUpdateDeepLinkHandler = holder

        /** [instance], under the name the update dialog's view model reads. */
        @JvmStatic
        fun get(): AppUpdateDeepLinkHandler = holder
    }
}
