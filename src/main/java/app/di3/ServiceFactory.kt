/*
 * Supplies objects to Koin: each instance is a Koin definition function whose fixed index, set at
 * construction, chooses one object to return on every call to invoke. Most cases hand back a
 * property of the AppBootstrapper as it is, or cast to a concrete type. A few build a new object
 * from the container or read from the ServiceLocator singleton instead. Each cast throws
 * ClassCastException at resolution time if the container holds a different type.
 */
package app.di3

import app.bootstrap.AppBootstrapper
import quaribex.PushComponent
import app.appsettings.updater.LocalAppConfig
import app.cache4.CacheClearerImpl
import app.cache4.EntranceProxyFactory
import app.lambda.KeyringManager
import app.miniapp.domain.AppDomain
import app.net.headers.HttpClient2
import app.providers2.AppProvider
import app.scenario4.DefaultSteps
import app.ui.providers.SettingsHolder
import app.user.session.ProfileImageManager
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.webconfig.AnalyticsHelper
import app.webconfig.DateFormatStyle
import app.module.factory.ModuleFactory
import api.Factory
import api.config.ApiConfProvider

/**
 * Indexes 0 to 18 each map to one object; any other value, including a negative one, falls through
 * to a new CacheClearerImpl.
 */
internal class ServiceFactory(private val container: AppBootstrapper, private val index: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any? {
        return when (index) {
            0 -> container.flowConfReader
            // Wraps the app taken from the container's context, so that context has to be an
            // AppProvider.
            1 -> SettingsHolder((container.context as AppProvider).app)
            2 -> container.userProfileImage as ProfileImageManager
            3 -> container.targetProvider
            // Cases 4 and 13 differ only in moduleName; both call the container's apiConfProvider
            // factory again on each resolution to get the config passed in.
            4 -> {
                (container.environmentFactory as ModuleFactory).createModule(
                    moduleName = AppDomain.AppDomain,
                    apiConfProvider = (container.apiConfProvider as Factory)() as ApiConfProvider
                )
            }
            5 -> container.httpClient as HttpClient2
            6 -> container.analyticsWrapper
            7 -> container.awsManager
            8 -> container.analyticsConfig
            // Read from the ServiceLocator at call time, not from the container, so it reflects
            // whatever session is current when Koin resolves it.
            9 -> ServiceLocator.get().userSession as UserSession
            10 -> container.scenarioManager as DefaultSteps
            11 -> container.localeManager
            // Falls back in order: the container's value, then the AnalyticsHelper value, then
            // SHORT.
            12 -> container.pinLengthType() ?: AnalyticsHelper.pinCodeType ?: DateFormatStyle.SHORT
            13 -> {
                (container.environmentFactory as ModuleFactory).createModule(
                    moduleName = AppDomain.SettingsDs,
                    apiConfProvider = (container.apiConfProvider as Factory)() as ApiConfProvider
                )
            }
            14 -> container.pushService as PushComponent
            15 -> container.appSettings
            16 -> container.defaultAppSettings as LocalAppConfig
            17 -> container.keyringManager as KeyringManager
            // Case 18 and the default case each construct a new object on every call, handing it
            // the whole container.
            18 -> EntranceProxyFactory(container)
            else -> CacheClearerImpl(container)
        }
    }
}
