package app.zenrador

import app.di.ScopeHandle
import kotlin.reflect.KClass
import kotlin.result.LazyValue
import kotlinx.coroutines.CoroutineScope

/**
 * The calls module's dependency container (as chatmodule.ChatModule is the chat's): the call
 * interactors, gateways and repositories are registered in [registry] under the hashCode of their
 * class and read from it by the call screen, its dialogs and its states. There is one container
 * for the module; [instance], [Root] and [DEFAULT] all name it.
 */
class ZenraDorKey private constructor(val registry: ScopeHandle) {

    /** The scope a lookup hands to a factory when the caller has none of its own. */
    fun currentScope(): CoroutineScope = registry.defaultParameters()

    /** The instance registered under [key], looked up on the first read of the returned value. */
    fun lazyInstance(key: Int, shared: Boolean, scope: CoroutineScope): LazyValue =
        registry.newScopedProvider(key, shared, scope)

    /** The shared instance of [type], looked up on first read. */
    fun <T : Any> inject(type: KClass<T>): Lazy<T> =
        registry.lazyInstance(type.hashCode(), true, currentScope())

    companion object {
        @JvmField
        val instance: ZenraDorKey = ZenraDorKey(ScopeHandle("calls"))

        @JvmField
        val Root: ZenraDorKey = instance

        @JvmField
        val DEFAULT: ZenraDorKey = instance

        val registry: ScopeHandle get() = instance.registry

        @JvmStatic
        fun defaultScope(): CoroutineScope = instance.currentScope()

        /** The instance registered under [key] in the calls container, looked up on first read. */
        @JvmStatic
        fun <T> lazyDependency(key: Int, shared: Boolean, scope: CoroutineScope): Lazy<T> =
            instance.registry.lazyInstance(key, shared, scope)

        /**
         * The call use case of [type], looked up on first read. The container holds one definition
         * per class, so [qualifier] (DEFAULT at every call site) selects nothing else.
         */
        @JvmStatic
        fun <T : Any> useCase(type: KClass<T>, qualifier: ZenraDorQualifier): Lazy<T> =
            instance.inject(type)
    }
}
