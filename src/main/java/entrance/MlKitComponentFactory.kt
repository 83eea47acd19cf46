package entrance

import app.cleanup.CleanupReference
import app.cleanup.ContextDependency
import app.cleanup.ExecutorDependency
import app.cleanup.ResourceCleaner
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import app.processing.ProcessorComponent
import app.processing.ProcessorDependency
import app.registry.ComponentResolver
import app.runnables.CleanupAction
import app.runnables.CleanupLoopRunnable

/**
 * ML Kit's common component factories (kind 6: the "MlKitCleaner" resource cleaner with its daemon
 * cleanup thread; other kinds: the processor component over its three dependencies) that R8
 * merged into NetworkHelper, split out as they stood there. No project file uses NetworkHelper as
 * a Firebase ComponentFactory; ML Kit registers its own, so this stays listed.
 */
class MlKitComponentFactory(val kind: Int) : ComponentFactory<Any> {
    override fun create(d: ComponentContainer): Any {
        return when (kind) {
            // Kind 6 builds the cleaner and starts its worker thread before returning it.
            6 -> {
                val cleaner = ResourceCleaner()
                val action = CleanupAction(2)
                val queue = cleaner.queue
                val references = cleaner.references
                // The cleaner registers a reference to itself so its own cleanup action is tracked
                // in the same list.
                references.add(CleanupReference(cleaner, queue, references, action))
                val thread = Thread(CleanupLoopRunnable(14, queue, references), "MlKitCleaner")
                // Daemon so the cleanup loop never keeps the process alive.
                thread.isDaemon = true
                thread.start()
                cleaner
            }

            else -> {
                // Every kind other than 6 assumes the container is a resolver that holds all three
                // dependencies.
                val resolver = d as ComponentResolver
                ProcessorComponent(
                    resolver.get(ProcessorDependency::class.java),
                    resolver.get(ExecutorDependency::class.java),
                    resolver.get(ContextDependency::class.java)
                )
            }
        }
    }
}
