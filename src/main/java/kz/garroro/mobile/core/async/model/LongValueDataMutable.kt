/*
 * Holds a LongValueData and pushes each new state to observers that run on their own actors.
 * Setting data goes through fireDataChanged, which stores the value and copies the observer list
 * under one lock, then notifies from the copy outside the lock, so callbacks never run while it is
 * held. Subscriptions come either from the deprecated add and remove pair or from observe, whose
 * Disposable removes the observer again.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class LongValueDataMutable<T>(data: LongValueData<T>, capacity: Int = 8) {

    val observable: LongValueDataObservable<T> = Observable(data, capacity)

    private inner class Observable(data: LongValueData<T>, capacity: Int) : LongValueDataObservable<T> {

        // Shared by every reader and writer, so each access takes lock.
        val list = ArrayList<LongValueDataObserver<T>>(capacity)

        private var dataValue: LongValueData<T> = data

        override val data: LongValueData<T>
            get() {
                return lock.withLock { dataValue }
            }

        private val lock: ReentrantLock = ReentrantLock()

        @Deprecated("use observe with Disposable instead")
        override fun addObserver(observer: LongValueDataObserver<T>) {
            val current = lock.withLock {
                // A duplicate add is ignored and gets no initial delivery; a new observer receives
                // the current state right away, outside the lock.
                if (!list.contains(observer)) {
                    list.add(observer)
                    dataValue
                } else {
                    null
                }
            }
            if (current != null) {
                observer.fireDataChanged(current)
            }
        }

        @Deprecated("use Disposable dispose instead")
        override fun removeObserver(observer: LongValueDataObserver<T>) {
            lock.withLock {
                list.remove(observer)
            }
        }

        override fun observe(actor: Actor, callback: (LongValueData<T>) -> Unit): Disposable {
            val observer = object : LongValueDataObserver<T>(actor) {
                override fun onChanged(data: LongValueData<T>) {
                    callback(data)
                }
            }
            // Unlike addObserver, there is no duplicate check and no push of the current state;
            // the callback first runs on the next set.
            lock.withLock {
                list.add(observer)
            }
            return Disposable.create {
                lock.withLock {
                    list.remove(observer)
                }
            }
        }

        fun fireDataChanged(data: LongValueData<T>) {
            // This local copy shadows the shared list, so a subscribe or dispose during
            // notification does not change who is notified for this value.
            var list = arrayListOf<LongValueDataObserver<T>>()
            lock.withLock {
                dataValue = data
                list.addAll(this@Observable.list)
            }
            list.remove {
                it.fireDataChanged(data)
            }
            // Every entry still left in the local copy after the remove pass is taken out of the
            // shared list.
            lock.withLock {
                list.forEach {
                    this@Observable.list.remove(it)
                }
            }
        }

    }

    var data: LongValueData<T>
        get() = observable.data
        set(value) {
            (observable as Observable).fireDataChanged(value)
        }

}
