/*
 * Loads module definitions into the registry this object owns. Overrides are always allowed
 * because isEnabled is fixed to true. The single-module and vararg overloads both pass their
 * modules on to the list overload.
 */
package app.di.core

import app.di.registry.KoinModule
import org.koin.core.logger.Level

class KoinApplication {
    internal val registry = KoinScope()

    internal val isEnabled: Boolean = true

    fun loadModules(modules: KoinModule) = loadModules(listOf(modules))

    fun loadModules(modules: List<KoinModule>) {
        val logger = registry.logger
        // The load is timed and the definitions counted only when INFO logging is on; otherwise
        // the modules load untimed.
        if (logger.isAt(Level.INFO)) {
            val start = System.nanoTime()
            registry.load(modules, allowOverride = isEnabled)
            // Dividing nanoseconds by 1E06 gives a Double, so 2,500,000 ns is logged as 2.5 ms.
            val loadTimeInMillis = (System.nanoTime() - start) / 1E06
            val count = registry.instances.map.size
            logger.log(Level.INFO, "Started $count definitions in $loadTimeInMillis ms")
        } else {
            registry.load(modules, allowOverride = isEnabled)
        }
    }

    fun loadModules(vararg modules: KoinModule) {
        loadModules(modules.toList())
    }
}
