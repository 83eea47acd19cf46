package helpers

import kotlin.reflect.KClass
import org.koin.ext.getFullName
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.instance.SingleInstanceFactory

/**
 * The Koin internals that R8 merged into AppHelpers (the definition index key and the eager
 * instance creation of KoinApplication), split out as they stood there. The project's callers use
 * the built app.util3.AppHelpers.
 */
class KoinInternals {

    companion object {

        @JvmStatic
        fun createQualifiedKey(
            clazz: KClass<*>,
            qualifier: org.koin.core.qualifier.Qualifier?,
            scopeQualifier: org.koin.core.qualifier.Qualifier
        ): String {
            // A missing qualifier gives an empty middle part, so the key looks like "Name::scope".
            val prefix = qualifier?.value ?: ""
            val contains = clazz.getFullName()
            val definitionPrefix = "$contains:$prefix:$scopeQualifier"
            return definitionPrefix
        }

        @OptIn(org.koin.core.annotation.KoinInternalApi::class)
        @JvmStatic
        fun createEagerInstances(function: (KoinApplication) -> Unit): KoinApplication {
            val koinApplication = KoinApplication.init()
            function.invoke(koinApplication)

            val koin = koinApplication.koin
            koin.logger.debug("Create eager instances ...")
            val startTime = System.nanoTime()

            val instanceRegistry = koin.instanceRegistry

            @Suppress("UNCHECKED_CAST")
            val eagerInstances = instanceRegistry.i as HashMap<Any?, SingleInstanceFactory<*>>
            // Definitions are copied and the map is cleared before creation, so the same eager
            // instances are not created again.
            val instanceFactories = eagerInstances.values.toTypedArray()

            val factories = arrayListOf(*instanceFactories)

            eagerInstances.clear()

            val registryKoin = instanceRegistry._koin as Koin
            val context = ac.f_2(registryKoin.c, registryKoin.a.b, null)

            factories.forEach { definition ->
                definition.get(context)
            }

            // Nanoseconds are divided by 1_000_000.0 to give fractional milliseconds.
            val elapsedMillis = (System.nanoTime() - startTime) / 1_000_000.0

            koin.logger.debug("Created eager instances in $elapsedMillis ms")
            return koinApplication
        }
    }
}
