/*
 * Holds a current ListData value and broadcasts each assignment to observers registered through a
 * read-only ListDataObservable view. Setting data hands the value to the inner Observable, which
 * stores it and copies the observers under one lock, then notifies them outside it and prunes the
 * registry with that copy. addObserver delivers the current value at once, while observe only
 * receives later assignments.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

public class ListDataMutable<T>(
    data: ListData<T> = ListData.Loading(emptyList()),
    capacity: Int = 8,
) {

    public val observable: ListDataObservable<T> = Observable(data, capacity)

    /**
     * Reads go through the Observable getter, which takes the lock, so they return the last value
     * stored by fireDataChanged.
     */
    public var data: ListData<T>
        get() = observable.data
        set(value) {
            (observable as Observable).fireDataChanged(value)
        }

    private inner class Observable(data: ListData<T>, capacity: Int) : ListDataObservable<T> {
        override var data = data
            get() = lock.withLock { field }
            private set

        private val list = ArrayList<ListDataObserver<T>>(capacity)
        private val lock = ReentrantLock()

        @Deprecated("use observe with Disposable instead")
        override fun addObserver(observer: ListDataObserver<T>?) {
            // Null or already registered observers get nothing; a new one is added and the current
            // value read in the same locked step.
            val data = lock.withLock {
                if (observer != null && !list.contains(observer)) {
                    list.add(observer)
                    this.data
                } else {
                    null
                }
            } ?: return
            // Delivery happens after the lock is released, so the observer's scheduling runs
            // without blocking other threads.
            observer?.fireDataChanged(data)
        }

        @Deprecated("use Disposable dispose instead")
        override fun removeObserver(observer: ListDataObserver<T>?) {
            if (observer != null) {
                lock.withLock {
                    list.remove(observer)
                }
            }
        }

        /**
         * Unlike addObserver, this sends no current value; the callback first runs on the next
         * assignment.
         */
        override fun observe(actor: Actor, callback: (ListData<T>) -> Unit): Disposable {
            val observer = object : ListDataObserver<T>(actor) {
                override fun onChanged(data: ListData<T>) {
                    callback(data)
                }
            }
            lock.withLock {
                list.add(observer)
            }
            return Disposable.create {
                lock.withLock {
                    list.remove(observer)
                }
            }
        }

        fun fireDataChanged(data: ListData<T>) {
            val list = arrayListOf<ListDataObserver<T>>()
            lock.withLock {
                // Storing the value and copying the observers in one locked step means every
                // observer in the copy is sent this value.
                this.data = data
                list += this.list
            }
            list.remove { observer ->
                observer.fireDataChanged(data)
            }
            // Observers that could not be notified are dropped
            lock.withLock {
                list.forEach { observer ->
                    this.list.remove(observer)
                }
            }
        }
    }
}
