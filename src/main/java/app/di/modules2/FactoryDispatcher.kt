/*
 * Builds one dependency per Koin definition, chosen by the integer type given at construction;
 * invoke ignores the Koin scope and parameters it receives. Kinds 0-4 read process-wide holders,
 * while the other kinds derive their result from the wrapped MiniAppPaymentsBinding, often by
 * casting one of its members to DepsProvider or DependencyFactory.
 */
package app.di.modules2

import app.analytics2.AnalyticsTracker
import app.di10.PaymentsBindingHolder as VnHolder
import app.facecheck.submit.DependencyFactory
import app.miniapp4.MiniAppConfig
import app.miniapp2.MiniAppPaymentsBinding
import app.transfers3.DepsProvider
import app.user.session.ServiceLocator
import app.user.session.UserSession
import auth.AuthComponent
import aws.AwsManager
import app.document.tasks.CacheDirectory
import app.document.tasks.ComponentHolder
import app.network.NetworkComponentHolder
import network.HttpClientProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kz.garroro.mobile.core.navigation.NavigationManager
import app.net.headers.RequestHeaders as DefaultClientFactory

class FactoryDispatcher(
    private val factory: MiniAppPaymentsBinding,
    private val type: Int
): Function2<Scope, ParametersHolder, Any?> {
    /**
     * Any type outside 0-10, negatives included, reaches the else branch, so type 11 and type -1
     * both build a MiniAppConfig from the app settings and the mini-app name.
     */
    override fun invoke(koinScope: Scope, parametersHolder: ParametersHolder): Any? = when (type) {
        0 -> ServiceLocator.getInstance().session as UserSession
        1 -> AuthComponent.get().navigationManager as NavigationManager
        2 -> NetworkComponentHolder.component.retrofitProvider as DefaultClientFactory
        3 -> ComponentHolder.getInstance().cacheDirectory as CacheDirectory
        4 -> HttpClientProvider.httpClient()
        // Kind 5 wraps the whole binding rather than one of its members.
        5 -> VnHolder(factory)
        6 -> (factory.appSettings as DepsProvider).deps.appsettings
        7 -> (factory.localeManager as DepsProvider).deps.locale
        // Kinds 8 and 9 call the DependencyFactory and cast its result; a member of another type
        // makes the cast throw ClassCastException rather than return null.
        8 -> (factory.analyticsWrapper as DependencyFactory).invoke() as AnalyticsTracker
        9 -> (factory.awsManager as DependencyFactory).invoke() as AwsManager
        10 -> factory.createTransferServices()
        else -> MiniAppConfig(
            (factory.appSettings as DepsProvider).deps.appsettings,
            (factory.miniAppName as DepsProvider).invoke() as String
        )
    }
}
