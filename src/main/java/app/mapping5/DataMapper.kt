/*
 * Produces push-related values from a BadgesRepositoryImpl by kind: the repository itself, its
 * environment, a PushServiceConfig over its app settings, or, for any other kind, a remote source
 * over a PushApi created for the environment's base URL.
 */
package app.mapping5

import app.navigation3.BadgesRepositoryImpl
import app.enummap.FlowProvider
import app.push.PushServiceConfig
import push.remote.PushApi
import kotlinx.coroutines.CoroutineScope as DependencyScope
import push.remote.PushRemoteSourceImpl as PushRemoteSource

/** Resolves values from [source], selected by [kind]. */
class DataMapper(private val source: BadgesRepositoryImpl, private val kind: Int) : (DependencyScope) -> Any? {
    /**
     * The scope argument is never read; every result comes only from source.
     */
    override fun invoke(it: DependencyScope)= when (kind) {
        0 ->source
        1 -> source.environment
        2 -> PushServiceConfig(source.appSettings)
        else -> PushRemoteSource(source.badgesApi.createService(source.environment.baseUrl, FlowProvider(29) as () -> Any).value as PushApi)
    }
}
