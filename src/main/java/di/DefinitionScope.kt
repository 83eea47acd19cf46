package di

import kotlinx.coroutines.CoroutineScope

/**
 * The scope a module's factory gets when a StateHolder container builds an instance
 * (StateHolder.registerFactory / createInstance hand each factory the container's CoroutineScope).
 */
typealias DefinitionScope = CoroutineScope
