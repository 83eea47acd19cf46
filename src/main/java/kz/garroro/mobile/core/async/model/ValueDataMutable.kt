/*
 * Keeps one current ValueData and notifies registered observers when it changes. setData hands the
 * value to the inner Observable, which stores it and copies the observer list under one lock, then
 * delivers to each copied observer with the lock released. Each observer passes the value to its
 * Actor's schedule, holding that Actor only weakly. Entries still left in the copy after delivery
 * are then dropped from the registered list.
 */
package kz.garroro.mobile.core.async.model

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

/**
 * mutable holder for model classes. [observable] holds [ValueData]
 * until we explicitly change it via [setData].
 */
class ValueDataMutable<T>(data: ValueData<out T>, capacity: Int = 8) {

    /*
     * our actual implementation, exposed through its public interface
     */
    val observable: ValueDataObservable<T> = Observable(data, capacity)

    /**
     * Reads go through the observable's lock, so callers see the value stored by the latest
     * completed setData.
     */
    val data: ValueData<T> get() = observable.data

    /**
     * The cast holds because observable is always constructed as the inner Observable.
     */
    fun setData(value: ValueData<out T>) {
        (observable as Observable).fireDataChanged(value)
    }

    /*
     * implementation
     */
    private inner class Observable(data: ValueData<out T>, capacity: Int)
        : ValueDataObservable<T> {

        /*
         * current value
         */
        @Suppress("UNCHECKED_CAST")
        override val data: ValueData<T> get() = lock.withLock {dataValue as ValueData<T> }

        /*
         * value holder
         */
        private var dataValue: ValueData<out T> = data

        /*
         * list of observers
         */
        private val list = ArrayList<ValueDataObserver<in T>>(capacity)

        /*
         * lock for protecting dataValue / list
         */
        private val lock = ReentrantLock()

        /**
         * A second registration of the same observer does nothing. A new observer is sent the
         * current value at once, and that send happens after the lock is released.
         */
        @Deprecated("use observe with Disposable instead")
        override fun addObserver(observer: ValueDataObserver<in T>) {
            val data = lock.withLock {
                when {
                    // Null marks a duplicate, so nothing is delivered below.
                    list.contains(observer) -> null // already observing
                    else -> {
                        list.add(observer)
                        dataValue
                    }
                }
            }

            if (data != null) {
                @Suppress("DEPRECATION")
                observer.fireDataChanged(data)
            }
        }

        @Deprecated("use Disposable dispose instead")
        override fun removeObserver(observer: ValueDataObserver<in T>) {
            lock.withLock { list.remove(observer) }
        }

        /**
         * Unlike addObserver, this neither checks for duplicates nor sends the current value. The
         * first callback arrives with the next setData.
         */
        override fun observe(actor: Actor, callback: (ValueData<out T>) -> Unit): Disposable {
            val observer = object : ValueDataObserver<T>(actor) {
                override fun onChanged(data: ValueData<out T>) {
                    callback(data)
                }
            }
            lock.withLock { list.add(observer) }

            return Disposable.create {
                lock.withLock { list.remove(observer) }
            }
        }

        fun fireDataChanged(data: ValueData<out T>) {
            // Delivery works on this copy, so observers added or removed meanwhile don't change
            // the current pass.
            val list = ArrayList<ValueDataObserver<in T>>()

            lock.withLock {
                dataValue = data
                list.addAll(this.list)
            }

            list.remove { observer ->
                @Suppress("DEPRECATION")
                observer.fireDataChanged(data)
            }

            // Whatever the remove call leaves in the copy is unregistered here. The delivery
            // lambda returns false when the observer's actor has been collected.
            lock.withLock {
                for (removed in list) {
                    this.list.remove(removed)
                }
            }
        }
    }
}
