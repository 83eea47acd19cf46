/*
 * Broadcasts events of type T to registered listeners; unlike ValueDataMutable, no current value
 * is kept. Each listener hands the event to its weakly held Actor's schedule. fireValueChanged
 * copies the list under the lock, delivers outside it, then unregisters whatever remains in the
 * copy.
 */
package kz.garroro.mobile.core.async.model

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class ValueListeners<T>(capacity: Int = 16) {

    /*
     * list of listeners
     */
    private val list = ArrayList<ValueListener<T>>(capacity)

    /*
     * lock for protecting list
     */
    private val lock = ReentrantLock()

    /**
     * Adding a listener that is already present is ignored, and no event is sent on add. The cast
     * only fits the list's element type.
     */
    @Deprecated("use listen with Disposable instead")
    fun add(listener: ValueListener<in T>) {
        lock.withLock {
            @Suppress("UNCHECKED_CAST")
            if (!list.contains(listener as ValueListener<T>)) {
                list.add(listener)
            }
        }
    }

    @Deprecated("use Disposable dispose instead")
    fun remove(listener: ValueListener<in T>) {
        lock.withLock {
            @Suppress("UNCHECKED_CAST")
            list.remove(listener as ValueListener<T>)
        }
    }

    /**
     * Each call wraps the callback in a new listener, so repeated listen calls register
     * separately. Disposing removes only its own wrapper.
     */
    fun listen(actor: Actor, callback: (T) -> Unit): Disposable {
        val listener = object : ValueListener<T>(actor) {
            override fun onValueChanged(value: T) {
                callback(value)
            }
        }
        lock.withLock { list.add(listener) }

        return Disposable.create {
            lock.withLock { list.remove(listener) }
        }
    }

    fun fireValueChanged(event: T) {
        val list = ArrayList<ValueListener<T>>()

        lock.withLock {
            list.addAll(this.list)
        }

        // The lambda returns false when the listener's actor has been collected.
        list.remove { listener -> listener.fireValueChanged(event) }

        // Entries still in the copy after the remove call are unregistered.
        lock.withLock {
            for (removed in list) {
                this.list.remove(removed)
            }
        }
    }
}
