package app.factories

import app.di.ScopeHandle
import chatmodule.ChatModule

/**
 * The chat module's container as the chat's factories and fetchers read it ([scope]), with the
 * lookup they use when they pass nothing but a key ([lazyDefault]).
 */
object KoinScope {
    val scope: ScopeHandle get() = ChatModule.registry

    /** The shared instance of [key] in [scope], looked up on first read, built with the default scope. */
    @JvmStatic
    fun <T> lazyDefault(scope: ScopeHandle, key: Int): Lazy<T> =
        scope.lazyInstance(key, true, scope.defaultParameters())
}
