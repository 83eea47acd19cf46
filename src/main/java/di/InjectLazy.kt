package di

import app.di.ScopeHandle

/**
 * A property delegate for a container's shared instance: the one registered in [container] under
 * the class key [key], resolved on the first read (as [DependencyContainer.lazyInstance]).
 */
fun <T> injectLazy(container: ScopeHandle, key: Int): Lazy<T> =
    DependencyContainer.lazyInstance(container, key)
