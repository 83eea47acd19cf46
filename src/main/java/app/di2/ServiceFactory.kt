package app.di2

import app.di.ScopeHandle

/**
 * The DI helpers that R8 merged under this name. Written so far: [newProvider], the lazy provider of a
 * registered dependency (PushComponent's tokenStore). Its factory parts (built with a context and a kind, as
 * AccountTypeLookup and ChatScreenBinding register them) are not written here.
 */
class ServiceFactory {
    companion object {
        /** The shared instance registered under [key] in [registry], resolved on first read in its default scope. */
        @JvmStatic
        fun <T> newProvider(registry: ScopeHandle, key: Int): Lazy<T> =
            registry.lazyInstance(key, true, registry.defaultScope())
    }
}
