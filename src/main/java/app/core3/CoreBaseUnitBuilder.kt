/*
 * Gathers the application context, several analytics stores, lazy providers, response mappers and
 * a mapping function as properties for building a core unit. `serviceFactory`, `userProperties`
 * and `fragmentResolver` are taken as plain parameters and are not kept.
 */
package app.core3

import android.content.Context
import app.analytics.AnalyticsWrapper
import app.di13.DebugFlags
import app.services.ui.ResponseMapper
import app.services.ui.ServiceFactory
import app.util.date.PreferenceCache
import factory.FragmentResolver

internal class CoreBaseUnitBuilder(
    val appContext: Context,
    val themeStore: AnalyticsWrapper,
    serviceFactory: ServiceFactory,
    userProperties: DebugFlags,
    val providerC: Function0<*>,
    val providerD: Function0<*>,
    val providerE: Function0<*>,
    val secondStore: AnalyticsWrapper,
    val thirdStore: AnalyticsWrapper,
    val providerH: Function0<*>,
    val providerI: Function0<*>,
    val storeJ: AnalyticsWrapper,
    val storeK: AnalyticsWrapper,
    val handlerL: ResponseMapper,
    val handlerM: ResponseMapper,
    val mapper: Function1<*, *>,
    fragmentResolver: FragmentResolver
) {
    /**
     * Created once per instance at construction, keyed by a fixed name string, so every builder
     * shares the same preference storage name.
     */
    val preferenceMap = PreferenceCache(
        appContext,
        "example.app.CoreBaseUnitBuilder#PreferenceMap"
    )
}
