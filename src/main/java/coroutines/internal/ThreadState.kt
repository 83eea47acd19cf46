package coroutines.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The thread-local values saved while a coroutine runs with more than one thread context element:
 * [ThreadContext.prepareThreadContext] sizes it to the element count and fills it by folding the
 * context with [ThreadContext.updateState] (each element's previous value at the element's index,
 * [i] the next free index); [ThreadContext.restoreThreadContext] puts the values back in reverse.
 */
class ThreadState(n: Int, @JvmField val context: CoroutineContext) {
    @JvmField val values: Array<Any?> = arrayOfNulls(n)
    @JvmField val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(n)
    @JvmField var i: Int = 0
}
