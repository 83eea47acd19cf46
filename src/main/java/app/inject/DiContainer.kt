package app.inject

import app.core.StateHolder

/**
 * Reads of a DI container's shared instances for screens (groups.viewmodel.GroupsFragment:
 * `by DiContainer.viewModelLazy(MessengerGroupsDi.instance, ChatRepository::class.hashCode())`):
 * the same helper as [StateHolder.lazyDefault], the instance registered under the id, resolved on
 * the first read.
 */
object DiContainer {
    @JvmStatic
    fun <T> viewModelLazy(holder: StateHolder, id: Int): Lazy<T> = StateHolder.lazyDefault(holder, id)
}
