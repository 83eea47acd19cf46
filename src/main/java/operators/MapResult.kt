package operators

import actions.model.Result
import app.deferred2.AsyncOperation
import app.deferred2.DeferredResultHolder
import app.dispatch3.ActorContextElement
import requests.PendingRequest

/**
 * Chains a step on [actor] after this operation: [transform] gets the operation's outcome, success
 * or failure, and gives the next request, whose outcome becomes the outcome of the returned one
 * (QrBitmapCoroutine: the code's bitmap, passed on or reported by QrBillDialog.mapQrResult).
 */
fun <T, R> AsyncOperation<T>.mapResult(
    actor: ActorContextElement,
    transform: (Result<T>) -> PendingRequest<R>,
): PendingRequest<R> {
    val holder = DeferredResultHolder()
    subscribe(actor) { result ->
        transform(result).operation.subscribe(actor) { holder.complete(it) }
    }
    return PendingRequest(holder as AsyncOperation<R>)
}
