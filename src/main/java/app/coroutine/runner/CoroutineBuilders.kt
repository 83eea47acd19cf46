// The continuation base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine.runner

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Starts a suspending block given as a raw two-argument function. The continuation is chosen by
 * whether the block is compiled coroutine code and whether the completion's context is empty.
 */
object CoroutineBuilders {
    @JvmStatic
    fun createCoroutine(
        receiver: Continuation<*>,
        completion: Continuation<Any?>,
        block: Function2<*, *, *>
    ): Continuation<*> =
        if (block is BaseContinuationImpl) {
            // Compiled coroutine code builds its own state machine, bound to the receiver and
            // completion.
            block.create(receiver, completion)
        } else {
            val context = completion.context
            // This is an identity check, so only the EmptyCoroutineContext singleton selects
            // DirectCoroutine.
            if (context === EmptyCoroutineContext) {
                DirectCoroutine(completion, receiver, block)
            } else {
                ContextCoroutine(completion, context, block, receiver)
            }
        }

    /**
     * Only a ContinuationImpl can be intercepted; any other continuation comes back unchanged.
     */
    @JvmStatic
    fun intercept(continuation: Continuation<*>): Continuation<*> =
        (continuation as? ContinuationImpl)?.intercepted() ?: continuation

    @JvmStatic
    fun startCoroutineUninterceptedOrReturn(
        block: Function2<*, *, *>,
        receiver: Any?,
        completion: Continuation<Any?>
    ): Any? {
        val context = completion.context
        val continuation: BaseContinuationImpl =
            if (context === EmptyCoroutineContext) {
                ResultContinuation(completion)
            } else {
                ResultContextContinuation(completion, context)
            }
        // May return the suspension marker instead of a value when the block suspends.
        return (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, continuation)
    }
}
