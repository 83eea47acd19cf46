/*
 * Coroutine context element that carries one value for one ThreadLocal. updateThreadContext
 * installs the value and returns the previous one, and restoreThreadContext writes that saved
 * value back. It acts as a single-element context whose key is built from its ThreadLocal. Two
 * elements on the same ThreadLocal therefore share a key, and the later one replaces the earlier
 * when contexts are combined.
 */
package coroutines.internal

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadLocalElement<T : Any?>(
    val value: T,
    val threadLocal: ThreadLocal<T?>
) : ThreadContextElement<T?> {

    /**
     * Key equality follows the ThreadLocal, not the carried value.
     */
    override val key: ThreadLocalKey = ThreadLocalKey(threadLocal)

    override fun restoreThreadContext(context: CoroutineContext, oldState: T?) {
        threadLocal.set(
            oldState
        )
    }

    override fun toString(): String {
        return "ThreadLocal(value=${value}, threadLocal = ${threadLocal})"
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // Returns this element only when the key matches, otherwise null.
        return if (this.key == key) this as? E? else null
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Removing its own key leaves an empty context; any other key leaves the element
        // unchanged.
        return if (this.key == key) EmptyCoroutineContext else this
    }

    /**
     * Stores [value] in the thread-local and returns the value it replaced.
     */
    override fun updateThreadContext(context: CoroutineContext): T? =
        this@ThreadLocalElement.threadLocal.get().also {
            // The old value is read before the write, so the value returned is the one replaced,
            // which may be null.
            this@ThreadLocalElement.threadLocal.set(this@ThreadLocalElement.value)
        }
}
