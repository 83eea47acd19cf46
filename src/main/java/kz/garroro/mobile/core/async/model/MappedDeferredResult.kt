/*
 * Wraps a DeferredResult and applies transform to its result, both when result is read and when
 * onComplete fires, while completion state and cancel pass straight to the wrapped deferred.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

internal class MappedDeferredResult<Type, MappedType>(private val deferredIn: DeferredResult<Type>,
                                                     private val transform: (Type) -> MappedType) : DeferredResult<MappedType> {

    override val isCompleted: Boolean
        get() = deferredIn.isCompleted

    override val result: AsyncResult<MappedType>?
        get() = deferredIn.result?.map {
            transform(this)
        }

    override fun onComplete(actor: Actor, callback: (AsyncResult<MappedType>) -> Unit) {
        deferredIn.onComplete(actor) { result ->
            val mapped = result.map {
                transform(this)
            }
            callback(mapped)
        }
    }

    override fun cancel() {
        deferredIn.cancel()
    }

}
