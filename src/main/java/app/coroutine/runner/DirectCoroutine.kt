// The continuation base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.coroutine.runner

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

// Runs the block once with its receiver when the completion has an empty context.
class DirectCoroutine(
    completion: Continuation<Any?>,
    val receiver: Continuation<*>,
    val block: Function2<*, *, *>,
) : RestrictedContinuationImpl(completion) {

    /**
     * 0 means not started, 1 means the block was invoked, and 2 means finished.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            // The first resume sets the label before invoking the block, so a re-entrant resume
            // goes to state 1.
            0 -> {
                label = 1
                // A failed initial result is rethrown here and the block never runs.
                result.getOrThrow()
                (block as Function2<Continuation<*>, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            // The block suspended earlier, and its result arrives here and becomes the final
            // value.
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
