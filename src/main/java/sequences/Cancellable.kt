package sequences

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * The iterator of a sequence built by a suspending block: hasNext runs the block (nextStep) until it
 * yields the next item or completes. State 0 means not ready, 1 an item is ready, 2 done.
 */
class Cancellable(val tag: Int) : Iterator<Any?>, Continuation<Any?> {

    private var state = 0

    private var nextValue: Any? = null

    var nextStep: Continuation<*>? = null

    @Suppress("UNCHECKED_CAST")
    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                0 -> {}
                1 -> return true
                else -> return false
            }
            val step = nextStep!!
            nextStep = null
            (step as Continuation<Unit>).resume(Unit)
        }
    }

    override fun next(): Any? {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        state = 0
        val result = nextValue
        nextValue = null
        return result
    }

    suspend fun yield(value: Any?) {
        nextValue = value
        state = 1
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    override fun resumeWith(result: Result<Any?>) {
        result.getOrThrow()
        state = 2
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
