/*
 * Contract for a pending AsyncResult; the empty Static companion is the receiver for the factory
 * extensions.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface DeferredResult<out T> {
    fun onComplete(actor: Actor, callback: (AsyncResult<T>) -> Unit)

    val result: AsyncResult<T>?

    val isCompleted: Boolean

    fun cancel()

    companion object Static
}
