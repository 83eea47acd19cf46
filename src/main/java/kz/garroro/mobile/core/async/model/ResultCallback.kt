/*
 * Deprecated callback that runs onSuccess or onError on the receiver actor, which it holds only
 * weakly; each fire method returns false once that actor has been collected, otherwise the result
 * of schedule.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

@Deprecated("replace with deferred")
abstract class ResultCallback<in R>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    fun fireSuccess(result: R): Boolean {
        return receiverRef.get()?.schedule {
            onSuccess(result)
        } ?: false
    }

    fun fireError(error: AsyncError): Boolean {
        return receiverRef.get()?.schedule {
            onError(error)
        } ?: false
    }

    abstract fun onSuccess(response: R)

    abstract fun onError(error: AsyncError)

}
