/*
 * Saves and restores the thread-local values carried by a coroutine context around code that runs
 * in it. prepareThreadContext takes a state from the caller or counts the context by folding it
 * with countAll. It returns the NO_THREAD_ELEMENTS marker, a ThreadState filled by folding with
 * updateState, or an element's own saved value. restoreThreadContext takes that returned result
 * and writes the saved values back.
 */
package coroutines.internal

import app.di.modules.KoinDefinitionFunction
import app.json2.Marker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ThreadContext {
    val NO_THREAD_ELEMENTS: Marker = Marker("NO_THREAD_ELEMENTS", 2)
    val countAll: KoinDefinitionFunction = KoinDefinitionFunction(17)
    val findOne: KoinDefinitionFunction = KoinDefinitionFunction(18)
    val updateState: KoinDefinitionFunction = KoinDefinitionFunction(19)

    /**
     * Puts back the thread-local values saved by [prepareThreadContext].
     */
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        // A zero count changed no thread-local, so there is nothing to undo.
        if (oldState === NO_THREAD_ELEMENTS) {
            return
        }
        if (oldState is ThreadState) {
            // Restored in reverse order
            val elements = oldState.elements
            // Goes from the last saved element to the first, pairing each element with the value
            // at the same index in values.
            for (i in elements.indices.reversed()) {
                val element = elements[i]!!
                (element as ThreadLocalElement<Any?>).restoreThreadContext(context, oldState.values[i])
            }
        } else {
            // With a single saved value, the element is found again by folding the context with
            // findOne, starting from null.
            val element = context.fold(null, findOne) as ThreadContextElement<Any?>
            (element as ThreadLocalElement<Any?>).restoreThreadContext(context, oldState)
        }
    }

    /**
     * Folds the [context] with [countAll], starting from zero.
     */
    fun countElements(context: CoroutineContext): Any = context.fold(0, countAll)!!

    /**
     * Updates the thread-local values for the [context] and returns the state needed to restore them.
     */
    fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        // A non-null oldState skips counting. For example, a count of 3 folds into ThreadState(3,
        // context), and a count of 0 returns the marker without touching any thread-local.
        val state = oldState ?: countElements(context)
        return when {
            state === 0 -> NO_THREAD_ELEMENTS
            state is Int -> context.fold(ThreadState(state, context), updateState)
            else -> (state as ThreadLocalElement<Any?>).updateThreadContext(context)
        }
    }
}
