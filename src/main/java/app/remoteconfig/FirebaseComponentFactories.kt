package app.remoteconfig

import app.components.DependencyContainer
import app.components.InstanceFactory
import app.components.QualifiedKey
import app.components.RegistrarProcessor
import app.platforminfo.LibraryVersionInfo
import app.platforminfo.UserAgentBuilder
import app.platforminfo.VersionRegistry
import app.runtime.RuntimeContainer
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import java.util.concurrent.ScheduledExecutorService

/**
 * The Firebase component factories that R8 merged into FeatureDispatcher (types 1, 20 and 21 and
 * the others: the performance and A/B testing registrars, the user agent publisher, the scheduled
 * executor) and the registrar processor that reads each registrar's components, split out as they
 * stood there. No project file builds FeatureDispatcher with these types or reaches these members,
 * so they stay listed.
 */
class FirebaseComponentFactories(
    @JvmField val type: Int,
) : InstanceFactory, RegistrarProcessor {

    /**
     * Types 1, 20 and 21 cast the container to RuntimeContainer, so any other DependencyContainer
     * throws ClassCastException.
     */
    override fun create(container: DependencyContainer): Any? = when(type){
        1 ->FirebasePerfRegistrar.a(container as RuntimeContainer)
        20 ->AbtRegistrar.a(container as RuntimeContainer)
        21 -> {
            val key = QualifiedKey.forClass(LibraryVersionInfo::class.java)
            val versions = (container as RuntimeContainer).getAllOf(key)
            // Double-checked creation. The second read inside the lock stops two threads that both
            // saw null from each installing their own VersionRegistry.
            var registry = VersionRegistry.instance
            if (registry == null) {
                synchronized(VersionRegistry::class.java) {
                    registry = VersionRegistry.instance
                    if (registry == null) {
                        registry = VersionRegistry(0)
                        VersionRegistry.instance = registry
                    }
                }
            }
            UserAgentBuilder(versions, registry)
        }
        else -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
    }

    /**
     * A null registrar throws NullPointerException here instead of returning null.
     */
    override fun processRegistrar(registrar: ComponentRegistrar?): MutableList<*>? {
        return registrar!!.components
    }
}
