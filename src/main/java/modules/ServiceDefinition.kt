/*
 * Koin definition that builds one of two services from the providers stored on a
 * FaceCheckController, chosen by the mode fixed at construction. Mode 0 returns the
 * AppConfigManager made by the provider in state, and any other mode, including negative ones,
 * builds a StreamingService through the ClientFactory from extra.
 */
package modules

import app.alert.config.AlertConfig
import app.appsettings.updater.AppConfigManager
import client.ClientFactory
import app.net.headers.RequestHeaders as ClientFactoryImpl
import app.core2.FaceCheckController
import app.providers2.AppProvider
import app.providers2.SingletonProvider
import app.streaming.StreamingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceDefinition(private val config: FaceCheckController, private val mode: Int) :
    Function2<Scope, ParametersHolder, Any?> {
    /**
     * The scope and parameters are ignored; every input comes from the controller.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return when (mode) {
            0 -> {
                val provider = config.state as AppProvider
                provider.invoke() as AppConfigManager
            }

            else -> {
                val singletonProvider = config.extra as SingletonProvider
                val clientFactory = singletonProvider.invoke() as ClientFactory
                // The base URL is fixed to localhost instead of being read from an environment,
                // and the cast fails unless the factory is a RequestHeaders.
                val lazyService = (clientFactory as ClientFactoryImpl).createService("https://localhost", AlertConfig(29) as () -> Any)
                lazyService.value as StreamingService
            }
        }
    }
}
