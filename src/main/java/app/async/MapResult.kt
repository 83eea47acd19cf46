package app.async

import actions.model.Result
import app.deferred2.AsyncOperation
import app.dispatch3.ActorContextElement

/**
 * This operation with its success value passed through [transform] (a response mapper); a failure
 * passes on unchanged. Subscribing, completion and cancelling go to this operation.
 */
fun <T, R> AsyncOperation<T>.mapResult(transform: (T) -> R): AsyncOperation<R> {
    val source = this
    return object : AsyncOperation<R> {
        override fun subscribe(actor: ActorContextElement, callback: (Result<R>) -> Unit) =
            source.subscribe(actor) { callback(it.map(transform)) }

        override fun getResult(): Result<R>? = source.getResult()?.map(transform)

        override fun isCompleted(): Boolean = source.isCompleted()

        override fun cancel() = source.cancel()
    }
}

