/*
 * Builds objects for Koin definitions. invoke casts its two arguments to Scope and
 * ParametersHolder, so any other argument type throws ClassCastException, and then it builds
 * according to kind. Kind 0 returns the client from HttpClientProvider; every other kind builds an
 * SmsProcessEnvironment module.
 */
package app.di6

import api.config.ApiConfProvider
import app.miniapp.domain.AppDomain
import app.module.factory.ModuleFactory
import di.AppComponents as AppComponent
import deps.DependencyHolder
import network.HttpClientProvider
import kz.garroro.mobile.GarroroKzApp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sms.SmsProcessEnvironment

// One factory class serves several registrations; kind selects which one.
class FactoryLambda(val owner: DependencyHolder, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, params: Any?): Any? {
        val type = kind
        val scope = receiver as Scope
        val parameters = params as ParametersHolder
        when (type) {
            0 -> {
                val payload = owner.payload
                val appComponent: AppComponent = AppComponent.component
                return HttpClientProvider.httpClient()
            }
            else -> {
                // Both source lambdas on owner run again on each call, so every resolution makes a
                // new createModule call for the SMS services domain.
                return ((owner.moduleFactorySource as () -> ModuleFactory).invoke() as ModuleFactory)
                    .createModule(AppDomain.SmsServices, (owner.apiConfSource as () -> ApiConfProvider).invoke() as ApiConfProvider) as SmsProcessEnvironment
            }
        }
    }
}
