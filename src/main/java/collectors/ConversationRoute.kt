package collectors

import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector whose suspended emit is resumed through flow.internal.EmitSuspendContinuation
 * (the frame keeps it as `collector` and re-enters `emit`). Each implementation decides what an
 * emitted value does.
 */
interface ConversationRoute : FlowCollector<Any?> {
    override suspend fun emit(value: Any?)
}
