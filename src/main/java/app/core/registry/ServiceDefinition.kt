/*
 * Acts as a Koin definition function that chooses which dependency to hand out from the shared
 * JsFunctionsController by the index fixed at construction. Each call ignores the scope and
 * parameters and switches on that index alone, so one class can back several registrations.
 */
package app.core.registry

import app.cache3.JsFunctionsController
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder
import app.factory.Factory
import html.HtmlFormatter
import app.miniapp.domain.AppDomain
import app.module.factory.ModuleFactory
import app.providers2.SingletonProvider
import kz.garroro.mobile.GarroroKzApp
import serverlog.AppServiceFactory

class ServiceDefinition(
    private val container: JsFunctionsController,
    private val index: Int
) : Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, params: ParametersHolder): Any? =
        when (index) {
            0 -> (container.appServiceFactory as AppServiceFactory).app.config
            // Indices 1, 2 and 5 delegate to SingletonProvider.invoke, so whether repeated
            // resolutions share one object is up to that provider.
            1 -> (container.analyticsTrackerProvider as SingletonProvider).invoke()
            2 -> (container.awsManagerProvider as SingletonProvider).invoke()
            3 -> {
                val formatter = container.htmlFormatter
                GarroroKzApp.actor
                HtmlFormatter.format()
            }
            // Each call builds a new module for PrivoZoServices with a config taken from
            // apiConfFactory.
            4 -> (container.moduleFactoryProvider as () -> ModuleFactory).invoke().createModule(
                AppDomain.PrivoZoServices,
                (container.apiConfFactory as Factory).invoke()
            )
            5 -> (container.scanFactoryProvider as SingletonProvider).invoke()
            else -> {
                container.appServiceFactory
                false
            }
        }

}
