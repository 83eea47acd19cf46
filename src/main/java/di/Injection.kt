package di

import app.factories.KoinScope
import messagesmodule.MessagesModule

/**
 * Lazy reads of a container's shared instances for the messenger's flows: the instance registered
 * under the class key [id], resolved on the first read (the same helper as injection.Injector.lazyOf
 * and app.core.StateHolder.lazyDefault for the groups container).
 */
object Injection {
    @JvmStatic
    fun <T> lazyInject(component: MessagesModule, id: Int): Lazy<T> =
        KoinScope.lazyDefault(component.registry, id)
}
