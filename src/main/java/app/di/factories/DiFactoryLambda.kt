/*
 * Koin-style definition lambda that ignores the scope and parameters and returns one of the
 * module's dependencies. Kind 0 gives the service factory's component instance, kind 1 a config
 * manager built by its factory, and any other kind the user session from its singleton provider.
 */
package app.di.factories

import app.badges.actions.AlipayBinding
import app.appsettings.updater.AppConfigManager
import factory.Factory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import serverlog.AppServiceFactory
import app.user.session.UserSession
import app.providers2.SingletonProvider

class DiFactoryLambda(
    val module: AlipayBinding,
    // Selects which dependency of the module this factory returns.
    val kind: Int,
) : (Scope, ParametersHolder) -> Any? {

    override fun invoke(scope: Scope, params: ParametersHolder): Any? = when (kind) {
        0 -> (module.serviceFactory as AppServiceFactory).component.instance
        1 -> (module.configManagerFactory as Factory).invoke() as AppConfigManager
        else -> (module.userSessionProvider as SingletonProvider).invoke() as UserSession
    }
}
