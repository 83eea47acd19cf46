package registry

import app.core.StateHolder
import provider.LazyValue

/**
 * Lazy reads of a DI container's components for screens (app.session2.GroupsFragment's sessionComponent:
 * `ComponentRegistry.lazyComponent(MessengerGroupsDi.instance, ChatRepository::class.hashCode())`): the
 * same helper as [StateHolder.sharedProvider], a provider that resolves the shared instance registered
 * under the id on its first read.
 */
object ComponentRegistry {
    @JvmStatic
    fun lazyComponent(holder: StateHolder, id: Int): LazyValue = StateHolder.sharedProvider(holder, id)
}
