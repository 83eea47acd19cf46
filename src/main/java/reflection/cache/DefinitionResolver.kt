/*
 * Caches each KClass's JVM binary name in a concurrent map so repeated lookups skip the reflective
 * call.
 */
package reflection.cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object DefinitionResolver {
    val cache: ConcurrentHashMap<KClass<*>, String> = ConcurrentHashMap<KClass<*>, String>()

    fun getClassName(kClass: KClass<*>): String {
        // Two threads may both miss and compute the name, but both store the same string, so the
        // result does not change.
        var className: String? = cache.get(kClass)
        if (className == null) {
            className = kClass.java.getName()
            cache.put(kClass, className)
        }
        return className
    }
}
