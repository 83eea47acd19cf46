package injection

import app.di.ScopeHandle
import chatmodule.ChatModule
import kotlin.result.LazyValue
import kotlinx.coroutines.CoroutineScope

/**
 * The chat's dependency container under the name the chat store's form of app.chat.db.ChatQueries
 * (kind 7) reads it by, as [AppDependencies] names the same registry for the chat flow: its messenger
 * services are looked up under the hashCode of their class.
 */
class AppInjector private constructor(val registry: ScopeHandle) {

    /** The scope a lookup hands to a factory when the caller has none of its own. */
    fun currentScope(): CoroutineScope = registry.currentScope()

    /** The instance registered under [key], looked up on the first read of the returned value. */
    fun inject(key: Int, shared: Boolean, scope: CoroutineScope): LazyValue =
        registry.newScopedProvider(key, shared, scope)

    companion object {
        @JvmField
        val instance: AppInjector = AppInjector(ChatModule.registry)
    }
}
