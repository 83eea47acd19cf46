/*
 * Keeps a lock-guarded list of LongListDataListener entries and broadcasts each LongListData to
 * them. Listen binds a callback to an actor and returns a Disposable that unregisters it.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class LongListDataListeners<T>(capacity: Int = 16) {

    private val list = ArrayList<LongListDataListener<in T>>(capacity)
    private val lock = ReentrantLock()

    @Deprecated("use listen with Disposable instead")
    fun add(listener: LongListDataListener<in T>) {
        lock.withLock {
            // Skips a listener already registered, so it is not fired twice.
            if (!list.contains(listener))
                list.add(listener)
        }
    }

    @Deprecated("use Disposable dispose instead")
    fun remove(listener: LongListDataListener<in T>) {
        lock.withLock {
            list.remove(listener)
        }
    }

    fun listen(actor: Actor, callback: (LongListData<out T>) -> Unit): Disposable {
        val listener = object : LongListDataListener<T>(actor) {
            override fun onDataChanged(data: LongListData<out T>) {
                callback.invoke(data)
            }
        }

        lock.withLock {
            list += listener
        }

        return Disposable.create {
            lock.withLock { list -= listener }
        }
    }

    fun fireDataChanged(event: LongListData<out T>) {
        val snapshot = mutableListOf<LongListDataListener<in T>>()
        lock.withLock { snapshot.addAll(list) }

        // Fires outside the lock, and a listener whose actor was collected returns false; entries
        // the remove helper leaves in snapshot are dropped from list next.
        snapshot.remove { it.fireDataChanged(event) }

        lock.withLock {
            snapshot.forEach { list -= it }
        }
    }

}
