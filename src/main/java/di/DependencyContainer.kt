package di

import app.di.ScopeHandle
import app.factories.KoinScope

/**
 * Lazy reads of a container's shared instances (MessengerChatFlow's analytics gateway): the
 * instance registered under the class key [key], resolved on the first read.
 */
object DependencyContainer {
    @JvmStatic
    fun <T> lazyInstance(container: ScopeHandle, key: Int): Lazy<T> =
        KoinScope.lazyDefault(container, key)
}
