/*
 * Builds the object for one dependency definition: each DependencyFactory carries a moduleId, and
 * invoke picks a branch by that id when called with the resolving Koin Scope and the parameters
 * passed at resolution. Most branches fetch constructor arguments from the scope with get(), with
 * the type inferred from the constructor parameter, so those definitions must be registered in the
 * same container. Two branches build network services through the client factory from a base URL,
 * and one reads its SavedStateHandle from the call parameters.
 */
package app.di13

import app.addcard.AddCardViewModel
import serverTime.Analytics
import androidx.lifecycle.SavedStateHandle
import app.network.api2.UploadApi
import app.cache7.ApiRequestSender
import app.cache7.CacheStore
import client.ClientFactory
import app.net.headers.RequestHeaders as ClientFactoryImpl
import collector.NetworkCollector
import app.providers2.ComponentProvider
import config.BaseUrlConfig
import environment.AppDomainEnvironment
import app.flow2.CachedRegionLoader
import app.flow2.RegionContext
import app.flow2.RegionSearcher
import org.koin.android.ext.koin.androidContext as resolveContext
import app.network.interceptor.NetworkInterceptor
import logging.Logger as DefaultFlowLogger
import app.analytics2.AnalyticsTracker
import app.aws.AwsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import region.presentation.RegionViewModel
import provider.Provider
import app.regions.RegionCache
import app.regions.RegionsApi
import app.remote3.RemoteCallRepository
import transfer.holder.RepositoryHolder
import app.session.SessionProvider as SettingsProvider
import app.state.StateUpdates
import app.storage3.FileStore
import analytics9.TargetAnalyticData

/**
 * Dependency definitions, one per [moduleId].
 */
class DependencyFactory(
    val moduleId: Int
): Function2<Scope, ParametersHolder, Any?> {

    /**
     * Ids 0 to 17 each have their own branch, and every other id, negative ones included, falls to
     * the RegionContext branch.
     */
    override fun invoke(kScope: Scope, kParams: ParametersHolder): Any? {
        return when (moduleId) {
            0 -> {
                // The contexts and the collector are created but not handed to the interceptor.
                kScope.resolveContext()
                kScope.resolveContext()
                NetworkCollector()
                // A block's value is its last expression, so id 0 returns only this interceptor.
                NetworkInterceptor(0)
            }
            1 -> emptyList<Any>()
            2 -> Provider.create()
            3 -> Analytics(kScope.get(), kScope.resolveContext())
            4 -> RepositoryHolder(kScope.get())
            5 -> RemoteCallRepository(kScope.get())
            6 -> {
                val baseUrlConfig: BaseUrlConfig = kScope.get()
                val clientFactory: ClientFactory = kScope.get()
                // The URL comes from the config's url provider. The factory is then cast to the
                // aliased RequestHeaders type, so a factory of another type throws
                // ClassCastException, and the service is read from value and cast to UploadApi.
                val url = baseUrlConfig.urlProvider.url()
                (clientFactory as ClientFactoryImpl).createService(
                    url,
                    ComponentProvider(19)
                ).value as UploadApi
            }
            7 -> AddCardViewModel(kScope.get(), kScope.get(), kScope.get(), kScope.get())
            // Returns the StateUpdates object itself, so every resolution yields the same
            // instance.
            8 -> StateUpdates
            9 -> RegionSearcher(kScope.get())
            // The first parameter given at resolution must be a SavedStateHandle, and the other
            // three arguments come from the scope.
            10 -> RegionViewModel(
                kParams.elementAt(0, SavedStateHandle::class),
                kScope.get(),
                kScope.get(),
                kScope.get()
            )
            11 -> {
                val clientFactory: ClientFactory = kScope.get()
                val appDomainEnvironment: AppDomainEnvironment = kScope.get()
                // Same build path as id 6, but the URL is the environment's main URL and the
                // result is cast to RegionsApi.
                val url = appDomainEnvironment.mainUrl()
                (clientFactory as ClientFactoryImpl).createService(
                    url,
                    ComponentProvider(20)
                ).value as RegionsApi
            }
            12 -> ApiRequestSender(kScope.get(), kScope.get(), kScope.get(), kScope.get())
            13 -> FileStore(kScope.get())
            14 -> CacheStore(kScope.get())
            15 -> RegionCache(kScope.get())
            16 -> CachedRegionLoader(kScope.get(), kScope.get())
            // A new TargetAnalyticData for each instance.
            17 -> DefaultFlowLogger(
                kScope.get<AnalyticsTracker>(),
                kScope.get<AwsManager>(),
                TargetAnalyticData()
            )
            else -> {
                // The settings provider is resolved before the first constructor argument.
                val settingsProvider: SettingsProvider = kScope.get()
                RegionContext(kScope.get(), settingsProvider.holder)
            }
        }
    }

}
