package app.di.core

import app.di.registry.KoinModule
import app.factory.BeanFactory
import org.koin.core.logger.EmptyLogger
import org.koin.core.logger.Logger

/**
 * The registry that KoinApplication loads modules into (as Koin's InstanceRegistry): every
 * module's factories by their index key, then the module's single instances built.
 */
class KoinScope {
    val logger: Logger = EmptyLogger()

    val instances: Instances = Instances()

    /** The loaded factories by index key (class, provider and qualifier). */
    class Instances {
        val map: HashMap<String, BeanFactory> = HashMap()
    }

    /**
     * Registers each module's factories; a key already loaded is replaced only when
     * [allowOverride] is on, else loading fails. The modules' single instances are built after.
     */
    fun load(modules: List<KoinModule>, allowOverride: Boolean) {
        for (module in modules) {
            for ((key, factory) in module.factoriesByKey) {
                if (!allowOverride && instances.map.containsKey(key)) {
                    throw IllegalStateException("Already existing definition for $key")
                }
                instances.map[key] = factory
            }
        }
        for (module in modules) {
            module.factorySet.forEach { it.get() }
        }
    }
}
