/*
 * Holds the current LongListData and exposes it read-only through observable; assigning data
 * stores the value and pushes it to observers. One lock guards both the value and the observer
 * list, and each push happens after that lock is released, scheduled on the observer's actor.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class LongListDataMutable<T>(data: LongListData<T> = LongListData.Loading(emptyList()), capacity: Int = 8) {

    val observable: LongListDataObservable<T> = Observable(data, capacity)

    /**
     * Writing replaces the stored value and notifies observers in one step.
     */
    var data: LongListData<T>
        get() {
            return observable.data
        }
        set(value) {
            (observable as Observable).fireDataChanged(value)
        }

    private inner class Observable(data: LongListData<T>, capacity: Int) : LongListDataObservable<T> {

        private var dataValue = data

        override val data: LongListData<T> get() {
            lock.withLock {
                return dataValue
            }
        }

        private val list = ArrayList<LongListDataObserver<T>>(capacity)
        private val lock = ReentrantLock()

        /**
         * Under the lock, adds the observer and captures the current value; a null or duplicate
         * observer yields null, so only a newly added one gets that value, fired after the lock is
         * released.
         */
        override fun addObserver(observer: LongListDataObserver<T>?) {
            lock.withLock {
                if (observer != null && !list.contains(observer)) {
                    list += observer
                    dataValue
                }
                else null
            }?.let {
                observer?.fireDataChanged(it)
            }
        }

        override fun removeObserver(observer: LongListDataObserver<T>?) {
            if (observer != null) {
                lock.withLock {
                    list.remove(observer)
                }
            }
        }

        /**
         * Unlike addObserver, the new observer receives no current value; it first hears of the
         * next data assignment.
         */
        override fun observe(actor: Actor, callback: (LongListData<out T>) -> Unit): Disposable {
            val observer = object : LongListDataObserver<T>(actor) {
                override fun onChanged(data: LongListData<out T>) {
                    callback.invoke(data)
                }
            }

            lock.withLock {
                list += observer
            }

            return Disposable.create {
                lock.withLock { list -= observer }
            }
        }

        fun fireDataChanged(data: LongListData<T>) {
            val snapshot = mutableListOf<LongListDataObserver<T>>()
            lock.withLock {
                dataValue = data
                snapshot.addAll(list)
            }

            snapshot.remove { it.fireDataChanged(data) }

            lock.withLock {
                snapshot.forEach { list -= it }
            }
        }

    }

}
