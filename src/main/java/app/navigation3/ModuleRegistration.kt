@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.navigation3

import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier._q
import org.koin.core.registry.ScopeRegistry

/**
 * The names the merged module bodies (DispatchFunction) use for Koin's own registration steps:
 * register indexes a definition under its primary type (what single/factory do), registerAtStart
 * marks a singleton for creation when the module is loaded (createdAtStart).
 */
internal fun Module.register(factory: InstanceFactory<*>) = indexPrimaryType(factory)

internal fun Module.registerAtStart(factory: SingleInstanceFactory<*>) = prepareForCreationAtStart(factory)

/** The root scope's qualifier (Koin keeps its own internal); the same value, `_root_`. */
internal val ScopeRegistry.Companion.rootScopeQualifier: StringQualifier get() = _q("_root_")
