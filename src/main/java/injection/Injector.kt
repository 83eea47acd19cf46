package injection

import app.core.StateHolder

/**
 * Lazy reads of a DI container's shared instances for flows (GroupsFlow:
 * `by Injector.lazyOf(MessengerGroupsDi.instance, ChatRepository::class.hashCode())`): the same
 * helper as [StateHolder.lazyDefault], the instance registered under the id, resolved on the first
 * read.
 */
object Injector {
    @JvmStatic
    fun <T> lazyOf(holder: StateHolder, id: Int): Lazy<T> = StateHolder.lazyDefault(holder, id)
}
