package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap
import kotlin.result.LazyValue

/**
 * A module's dependency container keyed by class: the key of a dependency is the hashCode of its
 * class (`Foo::class.hashCode()`), the same for registration and lookup. The same role as the DI
 * form of app.core.StateHolder, standing alone so a module (chat) can hold one without the merged
 * class's other roles.
 */
class ScopeHandle(val name: String) {

    /** Registration order is kept; registering a key again replaces its factory. */
    private val factories = LinkedHashMap<Int, (CoroutineScope) -> Any?>()

    /** Shared instances, created once per key; lookups may come from several threads. */
    private val instances = ConcurrentHashMap<Int, Any>()

    private val job = SupervisorJob()

    fun registerFactory(key: Int, factory: (CoroutineScope) -> Any?) {
        synchronized(factories) { factories[key] = factory }
    }

    /** Registers a factory whose instance is shared by every lookup that asks for a shared one. */
    fun registerSingletonFactory(key: Int, factory: (CoroutineScope) -> Any?) = registerFactory(key, factory)

    /** The scope a lookup passes to a factory when its caller gives none: IO work under the container's job. */
    fun defaultParameters(): CoroutineScope = CoroutineScope(job + Dispatchers.IO)

    /** The shared instance registered under [key]. */
    fun resolveInstance(key: Int): Any = getOrCreate<Any>(key, true, defaultParameters())

    /**
     * The instance registered under [key]: with [shared] the one instance of the key (built on the
     * first lookup and kept until [close]), else a new one built by the factory on each call.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getOrCreate(key: Int, shared: Boolean, scope: CoroutineScope): T {
        if (!shared) return create(key, scope) as T
        // getOrPut on a concurrent map may run the factory twice under contention; one value wins.
        return instances.getOrPut(key) { create(key, scope) ?: throw NullPointerException("$name: factory of $key gave null") } as T
    }

    /** The shared instance registered under [T]'s class key, as app.core.StateHolder.get reads its container. */
    inline fun <reified T : Any> get(): T = getOrCreate(T::class.hashCode(), true, defaultParameters())

    /** The instance registered under [key], looked up on the first read of the returned Lazy. */
    fun <T> lazyInstance(key: Int, shared: Boolean, scope: CoroutineScope): Lazy<T> =
        lazy { getOrCreate<T>(key, shared, scope) }

    /** [defaultParameters] under the name the messenger's readers use (app.factory.ServiceLocator). */
    fun createScope(): CoroutineScope = defaultParameters()

    /** [defaultParameters] under the name the push module's readers use (quaribex.PushComponent). */
    fun defaultScope(): CoroutineScope = defaultParameters()

    /** [defaultParameters] under the name the chat flow's readers use (MessengerChatFlow). */
    fun currentScope(): CoroutineScope = defaultParameters()

    /** [lazyInstance] under the name the chat flow calls it by (MessengerChatFlow). */
    fun <T> lazyScopedInstance(key: Int, shared: Boolean, scope: CoroutineScope): Lazy<T> = lazyInstance(key, shared, scope)

    /**
     * [lazyInstance] as the messenger's and the calls module's readers take it: a
     * kotlin.result.LazyValue, read through getValue().
     */
    fun newScopedProvider(key: Int, shared: Boolean, scope: CoroutineScope): LazyValue {
        val lazy = lazyInstance<Any>(key, shared, scope)
        return object : LazyValue {
            override fun getValue(): Any = lazy.value

            override fun isInitialized(): Boolean = lazy.isInitialized()
        }
    }

    /**
     * Drops the shared instances, as a messenger screen does when its view goes (Scopes.release):
     * unlike [close] the container's scope and factories stay, so the next screen's lookups build
     * fresh instances.
     */
    fun release() {
        instances.clear()
    }

    /** Cancels the container's scope, so no new work starts, and drops the shared instances. */
    fun close() {
        job.cancel()
        instances.clear()
    }

    private fun create(key: Int, scope: CoroutineScope): Any? {
        val factory = synchronized(factories) { factories[key] }
            ?: throw NullPointerException("$name: factory not found")
        return factory(scope)
    }
}
