/*
 * Keeps a lock-guarded list of ListDataListener entries and pushes ListData events to them.
 * Entries join through add, which ignores duplicates, or through listen, which wraps a callback
 * bound to an Actor and returns a Disposable that removes it. fireDataChanged notifies a snapshot
 * outside the lock and then prunes the shared list using that snapshot.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

internal class ListDataListeners<T>(capacity: Int = 8) {

    private val list = ArrayList<ListDataListener<T>>(capacity)
    private val lock = ReentrantLock()

    @Deprecated("use listen with Disposable instead")
    fun add(listener: ListDataListener<T>) {
        lock.withLock {
            if (!list.contains(listener)) list.add(listener)
        }
    }

    @Deprecated("use Disposable dispose instead")
    fun remove(listener: ListDataListener<T>) {
        lock.withLock {
            list.remove(listener)
        }
    }

    /**
     * Each call builds a new listener object, so the same callback can be registered several times
     * and each registration is removed only by its own Disposable.
     */
    fun listen(actor: Actor, callback: (ListData<T>) -> Unit): Disposable {
        val listener = object : ListDataListener<T>(actor) {
            override fun onDataChanged(data: ListData<T>) {
                callback(data)
            }
        }
        lock.withLock {
            list.add(listener)
        }
        return Disposable.create {
            lock.withLock {
                list.remove(listener)
            }
        }
    }

    fun fireDataChanged(event: ListData<T>) {
        // Copying under the lock lets notification run without holding it, so other threads or
        // callbacks may change the shared list meanwhile.
        val list = arrayListOf<ListDataListener<T>>()
        lock.withLock {
            list += this.list
        }
        list.remove { listener ->
            listener.fireDataChanged(event)
        }
        // Listeners that could not be notified are dropped
        lock.withLock {
            list.forEach { listener ->
                this.list.remove(listener)
            }
        }
    }
}
