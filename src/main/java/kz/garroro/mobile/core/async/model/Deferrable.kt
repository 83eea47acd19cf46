/*
 * Provides a one-shot result that is completed or cancelled once, with callbacks delivered through
 * an Actor. Owners call complete or cancel, while consumers use the exposed Deferred to read
 * result and isCompleted or to register onComplete. All state sits behind one ReentrantLock.
 * Callbacks registered before completion hold their actor weakly and are dropped if it has been
 * collected.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor

@Deprecated("Class is not valid anymore", ReplaceWith("DeferrableResult"))
class Deferrable<T> {

    val deferred: Deferred<T> = DeferredImpl()

    fun cancel() = (deferred as DeferredImpl).cancel()

    fun complete(result: T) = (deferred as DeferredImpl).complete(result)

    private inner class DeferredImpl : Deferred<T> {

        private var resultValue: ResultHolder<T>? = null
        private val lock = ReentrantLock()
        private val callbacks: MutableList<CallbackWrap> = mutableListOf()

        override val result: T?
            get() = lock.withLock { resultValue?.data }

        override val isCompleted: Boolean
            get() = lock.withLock { resultValue != null }


        override fun cancel() {
            setComplete(ResultHolder(null))
        }

        override fun onComplete(actor: Actor, callback: (T?) -> Unit) {
            // Check and registration share one lock, so a completion racing this call cannot be
            // missed; late callers get the stored value instead.
            val immediateValue = lock.withLock {
                if (resultValue == null) {
                    callbacks.add(CallbackWrap(actor, callback))
                }
                resultValue
            }
            // The late path runs outside the lock and holds the actor strongly, unlike queued
            // callbacks.
            if (immediateValue != null) actor.execute { callback(immediateValue.data) }
        }

        fun complete(value: T) = setComplete(ResultHolder(value))

        private fun setComplete(value: ResultHolder<T>) {
            lock.withLock {
                val resultValue = resultValue
                if (resultValue == null) {
                    this@DeferredImpl.resultValue = value
                    // Snapshot then clear so that each queued callback is dispatched only once;
                    // the dispatch still happens while the lock is held.
                    val iterator = listOf(*callbacks.toTypedArray())
                    callbacks.clear()
                    iterator.forEach { it.invoke(value.data) }
                } else if (resultValue.data == null) {
                    Log(Deferred::class).info("Can't complete already cancelled Deferred, complete value = ${value.data}")
                } else {
                    Log(Deferred::class).error(
                        IllegalStateException(
                            "Can't complete already completed Deferred, current value = ${resultValue.data} " +
                                    "complete value = ${value.data}"
                        )
                    )
                }
            }
        }

        inner class CallbackWrap(actor: Actor, private val callback: (T?) -> Unit) {

            private val actorRef = WeakReference(actor)

            fun invoke(result: T?) {
                actorRef.get()?.execute {
                    callback(result)
                }
            }
        }

        // A null data value marks a cancelled result
        inner class ResultHolder<T>(val data: T?)
    }
}
