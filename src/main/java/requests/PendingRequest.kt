package requests

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.deferred2.AsyncOperation
import app.deferred2.ResultWrapper
import app.dispatch3.ActorContextElement

/**
 * A request's outcome, ready or still pending, in the form the QR bill screen waits on its code's
 * bitmap (kz.garroro.qr.view.QrBitmapCoroutine): [peekResult] is the outcome when it is already
 * known, [subscribe] hands a successful value to its callback on the actor.
 */
class PendingRequest<T> internal constructor(internal val operation: AsyncOperation<T>) {

    /** The outcome if it is already known, else null. */
    fun peekResult(): Result<T>? = operation.getResult()

    /** [onValue] runs on [actor] with the value once the request succeeds; a failure does not reach it. */
    fun subscribe(actor: ActorContextElement, onValue: (T) -> Unit) {
        operation.subscribe(actor) { result ->
            if (result is Success) {
                onValue(result.data)
            }
        }
    }

    /** Cancels the request (the cancel listener of a pending request, MultiTypeHandler.onCancel). */
    fun cancel() = operation.cancel()
}

/** A request that has already succeeded with [value]. */
fun <T> successRequest(value: T): PendingRequest<T> = PendingRequest(ResultWrapper(Success(value)))

/** A request that has already failed with [error]. */
fun <T> failedRequest(error: AsyncError): PendingRequest<T> = PendingRequest(ResultWrapper(Failure(error)))
