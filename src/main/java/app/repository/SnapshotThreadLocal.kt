package app.repository

import java.util.concurrent.atomic.AtomicReference
import runtime.MainThreadInfo
import threads.IdValueMap
import threads.IdValueMaps

/**
 * Compose's snapshot thread-local (a value per thread id, the main thread's kept apart) that R8
 * merged into HostFragment, split out as it stood there: no file builds it, so it stays listed.
 */
class SnapshotThreadLocal {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Kind 25 leaves every field null. Any other kind gets the per-thread map and the lock object
     * that setThreadLocalValue uses.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {}
            else -> {
                first = AtomicReference(IdValueMaps.EMPTY)
                second = Any()
            }
        }
    }

    /**
     * Values are kept per thread id. The main thread's value lives in third and is read and
     * written without a lock. Other threads share a map held in first; writers lock on second and
     * readers take no lock.
     */
    fun setThreadLocalValue(value: Any?) {
        val id = Thread.currentThread().id
        if (id == MainThreadInfo.ID) {
            third = value
        } else {
            synchronized(second!!) {
                val map = (first as AtomicReference<*>).get() as IdValueMap
                // An existing entry for this thread is overwritten in place. A new thread id gets
                // a new map from newWith, which is then published through the reference.
                val index = map.find(id)
                if (index >= 0) {
                    map.values[index] = value
                    return
                }
                (first as AtomicReference<Any?>).set(map.newWith(value, id))
            }
        }
    }

    fun getThreadLocalValue(): Any? {
        val id = Thread.currentThread().id
        val value: Any?
        if (id == MainThreadInfo.ID) {
            value = third
        } else {
            val map = (first as AtomicReference<*>).get() as IdValueMap
            val index = map.find(id)
            // A thread that never stored a value reads null.
            value = if (index >= 0) map.values[index] else null
        }
        return value
    }

}
