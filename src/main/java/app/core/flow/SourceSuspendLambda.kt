/*
 * Invoking the object suspends the caller while it collects the StateFlow through a
 * FlowCollectorWrapper built from the ActionDispatcher2.
 */
package app.core.flow

import app.callbacks.ActionDispatcher2
import app.collector.FlowCollectorWrapper
import kotlinx.coroutines.flow.StateFlow as ImageStateHolder

class SourceSuspendLambda(
    private val source:ImageStateHolder<*>,
    private val argument: ActionDispatcher2
) {
    // Collecting the source never completes normally.
    suspend operator fun invoke(): Nothing = source.collect(FlowCollectorWrapper(
        argument,
        2
    ))
}
