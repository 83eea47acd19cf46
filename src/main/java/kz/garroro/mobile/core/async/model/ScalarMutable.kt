/*
 * Holds one value of type T behind a lock and pushes each new value to registered observers.
 * Writes go through the data setter to Observable.fireDataChanged, which stores the value, copies
 * the observer list, notifies outside the lock and then removes entries that reported failure.
 * Callers outside get only the ScalarObservable view.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kz.garroro.mobile.common.contains
import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class ScalarMutable<T>(
    data: T,
    capacity: Int = 8,
) {

    inner class Observable(
        data: T,
        capacity: Int,
    ) : ScalarObservable<T> {

        private var dataValue: T = data

        override val data: T
            get() = lock.withLock { dataValue }

        val lock = ReentrantLock()

        val list = ArrayList<ObserverWrap<ScalarObserver<T>>>(capacity)

        override fun addObserver(observer: ScalarObserver<in T>?, immediate: Boolean) {
            // Null and duplicate observers are ignored, and only a newly added observer gets the
            // current value, delivered after the lock is released.
            val data = lock.withLock {
                if (observer != null && !list.contains { it.observer == observer }) {
                    list.add(ObserverWrap(observer, immediate))
                    dataValue
                } else null
            }
            if (data != null) observer?.fireDataChanged(data, immediate)
        }

        override fun removeObserver(observer: ScalarObserver<in T>?) {
            if (observer != null) {
                lock.withLock {
                    list.remove { it.observer == observer }
                }
            }
        }

        /**
         * Unlike addObserver, there is no duplicate check and no initial value: the callback runs
         * on later changes only, always in immediate mode, and errors are ignored.
         */
        override fun observe(actor: Actor, callback: (T) -> Unit): Disposable {
            val observer = ObserverWrap<ScalarObserver<T>>(object : ScalarObserver<T>(actor) {
                override fun onChanged(data: T) = callback(data)

                override fun onError(error: AsyncError) {}
            }, true)
            lock.withLock { list.add(observer) }
            return Disposable.create {
                lock.withLock { list.remove(observer) }
            }
        }

        fun fireDataChanged(data: T) {
            // The snapshot is taken under the lock so that callbacks run without holding it and
            // may add or remove observers meanwhile.
            val list = ArrayList<ObserverWrap<ScalarObserver<T>>>()

            lock.withLock {
                dataValue = data
                list.addAll(this.list)
            }

            list.remove { it.observer.fireDataChanged(data, it.immediate) }

            // observers that could not be notified are dropped
            lock.withLock {
                list.forEach { passed ->
                    this@Observable.list.remove { it.observer == passed.observer }
                }
            }
        }

        fun dispose() {
            lock.withLock { list.clear() }
        }

    }

    val observable: ScalarObservable<T> = Observable(data, capacity)

    /**
     * Every assignment notifies observers, even when the value is unchanged.
     */
    var data: T
        get() = observable.data
        set(value) {
            (observable as Observable).fireDataChanged(value)
        }

    fun dispose() {
        (observable as Observable).dispose()
    }

}
