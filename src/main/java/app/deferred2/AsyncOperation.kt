package app.deferred2

import actions.model.Result
import app.dispatch3.ActorContextElement

/**
 * A result that may still be pending (the newer layer's deferred result): MappedResult,
 * ResultWrapper and DeferredResultHolder implement it.
 */
interface AsyncOperation<T> {

    /**
     * The callback is run on the actor once the result exists, at once (still through the actor)
     * when it already does.
     */
    fun subscribe(actor: ActorContextElement, callback: (Result<T>) -> Unit)

    /** The result if it already exists, else null. */
    fun getResult(): Result<T>?

    /** [getResult] under the name some callers use. */
    fun currentResult(): Result<T>? = getResult()

    /** [getResult] under the name the suspending callers use (TransferFlow's receipt, TransferProcessFlow, SetPinCodeAction). */
    fun currentState(): Result<T>? = getResult()

    /** [subscribe] under the name the suspending callers use (PaymentStatusCoroutine). */
    fun observe(actor: ActorContextElement, callback: (Result<T>) -> Unit) = subscribe(actor, callback)

    fun isCompleted(): Boolean

    fun cancel()
}
