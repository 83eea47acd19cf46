/*
 * Acts as the producer side of a one-shot asynchronous result: the holder keeps this object and
 * gives `deferred` to consumers. resolve, reject, cancel and complete all go through the inner
 * complete method, which stores the first value under a lock and takes the queued callbacks. It
 * then dispatches them outside the lock, each through the actor it was registered with.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor

class DeferrableResult<T : Any> {
    /**
     * Always created as DeferredResultImpl, which the casts in the methods below rely on.
     */
    val deferred: DeferredResult<T> = DeferredResultImpl()

    fun resolve(result: T) =
        (deferred as DeferredResultImpl).complete(AsyncResult.Success(result))

    fun reject(error: AsyncError) =
        (deferred as DeferredResultImpl).complete(AsyncResult.Failure(error))

    fun cancel() = (deferred as DeferredResultImpl).cancel()

    fun complete(result: AsyncResult<T>) = (deferred as DeferredResultImpl).complete(result)

    private inner class DeferredResultImpl : DeferredResult<T> {
        private var resultValue: AsyncResult<T>? = null
        private val lock = ReentrantLock()
        private val callbacks = mutableListOf<CallbackWrap>()

        override val result: AsyncResult<T>?
            get() {
                lock.withLock {
                    return resultValue
                }
            }

        override val isCompleted: Boolean
            get() {
                lock.withLock {
                    return resultValue != null
                }
            }

        // The first value wins and later ones are dropped with a log entry: info when the stored
        // value or the new value is a cancellation, error otherwise. For example, cancel() after
        // resolve(x) keeps Success(x) and logs at info.
        fun complete(value: AsyncResult<T>) {
            var callbacks: List<CallbackWrap>? = null
            lock.withLock {
                if (resultValue == null) {
                    resultValue = value
                    // Snapshot and clear inside the lock so each queued callback is taken once;
                    // later onComplete calls see resultValue set and are not queued.
                    callbacks = this.callbacks.toList()
                    this.callbacks.clear()
                } else if (resultValue is AsyncResult.Failure && (resultValue as AsyncResult.Failure).error.isCancelled) {
                    Log(DeferrableResult::class).info("Can't complete already cancelled DeferredResult, complete value = $value")
                } else if (value is AsyncResult.Failure && value.error.isCancelled) {
                    Log(DeferrableResult::class).info("Can't cancel already completed DeferredResult, current value = $resultValue")
                } else {
                    Log(DeferrableResult::class).error(IllegalStateException("Can't complete already completed DeferredResult, current value = $resultValue, complete value = $value"))
                }
            }
            // Pending callbacks are dispatched after the lock is released
            callbacks?.forEach { it.invoke(value) }
        }

        override fun cancel() {
            complete(AsyncResult.Failure(AsyncError.cancelled))
        }

        override fun onComplete(actor: Actor, callback: (AsyncResult<T>) -> Unit) {
            // Checking and enqueueing in one locked section means a concurrent complete either
            // takes this callback or is already visible here.
            val result = lock.withLock {
                if (resultValue == null) {
                    callbacks.add(CallbackWrap(actor, callback))
                }
                resultValue
            }
            result?.let {
                actor.execute {
                    callback.invoke(it)
                }
            }
        }

        private inner class CallbackWrap(

            actor: Actor,
            private val callback: (AsyncResult<T>) -> Unit,

            ) {
            /**
             * Held weakly, so if the actor has been collected by completion time the callback is
             * skipped.
             */
            private val actorRef = WeakReference(actor)

            fun invoke(result: AsyncResult<T>) {
                actorRef.get()?.execute {
                    callback.invoke(result)
                }
            }
        }
    }

}
