/*
 * Builds one app component per index, or configures Koin when the index is not between 0 and 6.
 * Indices 1, 3 and 6 fetch a service from AppComponents.registry, keyed by the service class's
 * hashCode, and cast it. The matching SessionService or TrackingService must therefore be
 * registered before these branches run. Index 5 expects p1 to be an InjectionScope, and the Koin
 * branch expects a KoinApplication. Every other branch ignores p1.
 */
package app.zenrador

import app.di.AppModules
import app.di.CommonModules
import app.inject.InjectionScope
import app.providers.DeviceProvider
import app.providers.PlatformProvider
import app.providers.ScopedProvider
import app.providers.SessionProvider
import app.providers.SessionStateProvider
import app.providers.SettingsProvider
import app.providers.TrackingProvider
import app.registry.Registries
import app.session.SessionService
import app.tracking.TrackingService
import kz.garroro.mobile.GarroroKzApp
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

class AppModuleInit(
    private val app: GarroroKzApp,
    private val index: Int,
) : Function1<Any?, Any> {

    // Indices 0..6 build app components; any other index configures the Koin application.
    override fun invoke(p1: Any?): Any = when (index) {
        0 -> PlatformProvider(app)
        1 -> SessionProvider(
            app,
            Registries.find(AppComponents.registry, SessionService::class.hashCode()) as SessionService,
        )
        2 -> DeviceProvider(app)
        3 -> SessionStateProvider(
            app,
            Registries.find(AppComponents.registry, SessionService::class.hashCode()) as SessionService,
        )
        4 -> SettingsProvider(app)
        5 -> ScopedProvider(app, p1 as InjectionScope)
        6 -> TrackingProvider(
            app,
            Registries.find(AppComponents.registry, TrackingService::class.hashCode()) as TrackingService,
        )
        else -> {
            val koinApplication = p1 as KoinApplication
            // Koin logs only at ERROR level and receives the app as its Android context before the
            // modules are loaded.
            koinApplication.androidLogger(Level.ERROR)
            koinApplication.androidContext(app)
            koinApplication.modules(
                AppModules.baseModule,
                CommonModules.commonModule,
                AppModules.dataModule,
                AppModules.domainModule,
                AppModules.presentationModule,
                AppModules.platformModule,
                AppModules.appModule,
            )
            // Unit is returned because the function type must yield Any.
            Unit
        }
    }
}
