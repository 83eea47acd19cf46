package webservicesconfig

import app.appsettings.updater.AppConfigManager
import app.json.JSObject
import app.model4.FlowConfiguration
import di.AppComponents
import kz.garroro.mobile.core.navigation.NavigationManager

/**
 * What the web services request (handlers.DravoLixFlowHandler) takes from the app: the navigation manager
 * that resolves its launch link to a mini app, the app settings holding the mini app's config, and
 * the reader of that config, all the app component's (the bootstrapper's targetProvider, appSettings
 * and flowConfReader, as the payment units get them).
 * Chosen: backed by di.AppComponents, since no web services component holder stands in the tree.
 */
class WebServicesModule private constructor(private val components: AppComponents) {

    val targetProvider: NavigationManager
        get() = components.navigation

    val appSettings: AppConfigManager
        get() = components.appSettings

    fun flowConfReader(config: JSObject): FlowConfiguration? = components.configParser(config)

    companion object {
        @JvmStatic
        fun get(): WebServicesModule = WebServicesModule(AppComponents.get())
    }
}
