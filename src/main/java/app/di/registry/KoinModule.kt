/*
 * Holds one module's bean definitions. registerFactory files each BeanFactory under a key built
 * from its definition's class, provider and qualifier, and addFactory collects DefinitionFactory
 * instances in a set. Module identity comes from a random UUID fixed at construction, so equals
 * and hashCode treat each instance as distinct from every other.
 */
package app.di.registry

import app.factory.BeanFactory
import app.factory.DefinitionFactory
import app.provider.BeanQualifier
import app.provider.ValueProvider
import app.util3.AppHelpers
import java.util.UUID

class KoinModule {

    @JvmField
    val uuid: String = UUID.randomUUID().toString()
    @JvmField
    val factorySet: HashSet<DefinitionFactory> = HashSet()
    @JvmField
    val factoriesByKey: HashMap<String, BeanFactory> = HashMap()
    @JvmField
    val bindings: HashSet<Any> = HashSet()
    @JvmField
    val pendingEntries: ArrayList<Any?> = ArrayList()

    // Register a new instance factory in our definition registry
    fun registerFactory(instanceFactory: BeanFactory) {
        val definition = instanceFactory.definition
        val typeName: java.lang.Class<Any>? = definition.clazz
        val valueProvider: ValueProvider? = definition.provider
        val beanQualifier: BeanQualifier? = definition.qualifier
        // Factories whose definitions give the same key replace each other, so the last
        // registration for a class, provider and qualifier wins.
        val qualifiedKey = AppHelpers.createQualifiedKey(typeName, valueProvider, beanQualifier)
        this.factoriesByKey[qualifiedKey] = instanceFactory
    }

    // Add a new definition factory to the registry
    fun addFactory(instanceFactory: DefinitionFactory) {
        // The set ignores a factory equal to one already added.
        this.factorySet.add(instanceFactory)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || KoinModule::class.java != obj.javaClass) {
            return false
        }
        return uuid == (obj as KoinModule).uuid
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
