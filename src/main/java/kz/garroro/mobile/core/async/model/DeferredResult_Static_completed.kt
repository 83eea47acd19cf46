/*
 * Builds a deferred that is complete from creation with a fixed result; cancel has no effect.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

fun <T> DeferredResult.Static.completed(result: AsyncResult<T>): DeferredResult<T> {
    return object : DeferredResult<T> {
        override val result: AsyncResult<T> = result
        override val isCompleted: Boolean
            get() = true

        /**
         * The known result is still posted through the actor rather than called inline.
         */
        override fun onComplete(actor: Actor, callback: (AsyncResult<T>) -> Unit) {
            actor.execute {
                callback(result)
            }
        }

        override fun cancel() {
            // Do nothing
        }
    }
}
