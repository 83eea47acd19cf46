package di

import injection.AppInjector

/**
 * Lazy reads of [AppInjector]'s shared instances (app.chat.db.ChatQueries kind 7:
 * `Injector.injectDefault(injector, MessengerDependency::class.hashCode())`): the instance registered
 * under the id in the injector's own scope, resolved on the first read, as injection.Injector.lazyOf
 * and di.Injection.lazyInject read theirs.
 */
object Injector {
    @JvmStatic
    fun injectDefault(injector: AppInjector, id: Int): Lazy<Any?> =
        injector.registry.lazyInstance(id, true, injector.currentScope())
}
