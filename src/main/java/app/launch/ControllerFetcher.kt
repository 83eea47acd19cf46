package app.launch

import androidx.lifecycle.withCreated
import app.flow.base.BaseFlow
import app.zenvania.ContainerFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Waits until [container] is at least created, then opens the flow for [tag] and resumes
 * [continuation] with it.
 */
internal suspend fun fetchController(container: ContainerFragment,
                                     continuation: Continuation<Any?>,
                                     aClazz: Class<*>,
                                     replaceExisting: Boolean,
                                     tag: String) {
    // withCreated runs the block at once if the container is already created, otherwise it
    // suspends until then, so the flow controller is never read from an uncreated fragment.
    container.lifecycle.withCreated {
        val controller = container.flowController
        // Resumes with null when the container has no flow controller. A continuation may be
        // resumed only once, so this block must run once.
        continuation.resume(controller?.openFlow(tag, aClazz.asSubclass(BaseFlow::class.java), replaceExisting))
    }
}
