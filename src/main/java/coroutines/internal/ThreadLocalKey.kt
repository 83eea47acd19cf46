/*
 * Context key that identifies an element by the ThreadLocal it wraps, so keys built from the same
 * ThreadLocal instance are equal and hash alike.
 */
package coroutines.internal

import kotlin.coroutines.CoroutineContext

class ThreadLocalKey(
    val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<ThreadLocalElement<*>> {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThreadLocalKey) {
            return false
        }
        // ThreadLocal does not override equals, so this comparison is by identity.
        if (threadLocal != other.threadLocal) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return threadLocal.hashCode()
    }

    override fun toString(): String {
        return "ThreadLocalKey(threadLocal=${threadLocal})"
    }
}
