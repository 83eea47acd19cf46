package app.async

import actions.model.Failure
import actions.model.Result
import actions.model.Success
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
            source.subscribe(actor) { callback(it.mapValue(transform)) }

        override fun getResult(): Result<R>? = source.getResult()?.mapValue(transform)

        override fun isCompleted(): Boolean = source.isCompleted()

        override fun cancel() = source.cancel()
    }
}

private fun <T, R> Result<T>.mapValue(transform: (T) -> R): Result<R> = when (this) {
    is Success -> Success(transform(data))
    is Failure -> Failure(error)
}
