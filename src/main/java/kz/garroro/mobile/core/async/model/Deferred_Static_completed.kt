/*
 * Builds an already finished Deferred around value: it reports completed and cancel does nothing,
 * yet onComplete still delivers through the actor.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

fun <T : Any> Deferred.Static.completed(value: T): Deferred<T> =
    object : Deferred<T> {
        override fun cancel() = Unit
        override fun onComplete(actor: Actor, callback: (T?) -> Unit) {
            actor.execute {
                callback(result)
            }
        }

        override val isCompleted: Boolean
            get() = true
        override val result: T
            get() = value
    }
