package app.flow.collectors

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * The first-value collector that R8 merged into EventCollector (kind 12: kotlinx.coroutines'
 * Flow.first, which keeps the first value in an ObjectRef and aborts the collection with its own
 * AbortFlowException), split out as it stood there. No project file builds EventCollector with
 * kind 12 (they build kinds 0, 1, 3, 4, 6, 8, 11, 13, 14, 18, 19 and 21) and the exception is
 * internal to kotlinx.coroutines, so it stays listed.
 */
class FirstValueCollector(
    val target: Any,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            12 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // Stores the first value and aborts the collection, so only one value is taken;
                // the exception is owned by this collector and must not be caught by the emitter.
                throw AbortFlowException(this)
            }
        }
    }
}
