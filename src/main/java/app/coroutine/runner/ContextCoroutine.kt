// The continuation base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.coroutine.runner

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Runs the block once with its receiver in the given context.
class ContextCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: Function2<*, *, *>,
    val receiver: Continuation<*>,
) : ContinuationImpl(completion, context) {

    /**
     * 0 means not started, 1 means the block was invoked, and 2 means finished.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            // The label advances before the block runs, so any resume after this finishes the
            // coroutine.
            0 -> {
                label = 1
                // A failed start result is rethrown before the block is called.
                result.getOrThrow()
                (block as Function2<Continuation<*>, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            // This is the resume after the block suspended, and it passes its result through as
            // the value.
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
