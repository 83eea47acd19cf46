/*
 * Creates a domain environment through the given ModuleFactory, passing the ApiConfProvider
 * resolved from AppKoinProvider's container: id 0 requests the OPay services domain, any other id
 * the app domain. This class resolves and creates again on every call, caching nothing.
 */
package app.providers2

import api.config.ApiConfProvider
import environment.AppDomainEnvironment
import domains.ServiceDomain
import app.module.factory.ModuleFactory
import app.di3.AppKoinProvider
import kz.garroro.mobile.GarroroKzApp
import opay.environment.OPayEnvironmentImpl

class ServiceLookup(
    @JvmField val registry: ModuleFactory,
    @JvmField val app: GarroroKzApp,
    @JvmField val id: Int,
) : () -> Any {
    override operator fun invoke(): Any =
        when (id) {
            0 -> {
                GarroroKzApp.Companion
                // The cast throws ClassCastException if the factory returns another type for this
                // domain.
                registry.create(
                    ServiceDomain.OPayServices,
                    AppKoinProvider.koin().get<ApiConfProvider>(ApiConfProvider::class, null, null),
                ) as OPayEnvironmentImpl
            }

            else -> {
                GarroroKzApp.Companion
                registry.create(
                    ServiceDomain.AppDomain,
                    AppKoinProvider.koin().get<ApiConfProvider>(ApiConfProvider::class, null, null),
                ) as AppDomainEnvironment
            }
        }
}
