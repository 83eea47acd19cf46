/*
 * Generic contract for an async value that can be polled, subscribed to per actor, or cancelled.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface Deferred<T> {
    fun onComplete(actor: Actor, callback: (T?) -> Unit)

    val result: T?

    val isCompleted: Boolean

    fun cancel()

    companion object Static
}
