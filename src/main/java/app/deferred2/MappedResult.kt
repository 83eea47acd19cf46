/*
 * Exposes a source under a transform as an AsyncOperation of the mapped type, where the source is
 * either an AsyncOutcome deferred or another MappedResult. The private constructor stores both
 * values as Any, and each method branches on the runtime type of source and casts back.
 * Subscription and cancellation are forwarded down the chain. getResult applies the transform at
 * the time of the call.
 */
package app.deferred2

import actions.model.Result
import app.coroutine.AsyncOutcome
import app.dispatch3.ActorContextElement
import app.dispatch5.LambdaDispatcher
import app.model4.ResponseMapper
import kotlinx.coroutines.Deferred

class MappedResult<T, R> private constructor(
  private val source: Any,
  private val transform: Any
) : AsyncOperation<R> {

  constructor(deferredIn: AsyncOutcome<T>, transform: (Result<T>) -> Result<R>) : this(
    deferredIn as Any,
    transform as Any
  )

  constructor(deferredIn: MappedResult<*, T>, transform: ResponseMapper) : this(
    deferredIn as Any,
    transform as Any
  )

  @Suppress("UNCHECKED_CAST")
  override fun subscribe(actor: ActorContextElement, callback: (Result<R>) -> Unit) {
    // A deferred source gets a completion handler, while a chained source receives a subscription
    // on the inner MappedResult; both are wrapped in a LambdaDispatcher together with this.
    when (source) {
      is Deferred<*> -> {
        (source as AsyncOutcome<T>).invokeOnCompletion(LambdaDispatcher(24, actor, callback, this) as (Throwable?) -> Unit)
      }

      is MappedResult<*, *> -> {
        (source as MappedResult<*, T>).subscribe(
          actor = actor,
          callback = LambdaDispatcher(26, actor, callback, this) as (Result<T>) -> Unit
        )
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun getResult(): Result<R>? = when (source) {
    is Deferred<*> -> {
      // getCompleted throws while the deferred is still pending, and runCatching turns that, or an
      // exception from the transform, into null.
      runCatching {
        (transform as (Result<T>) -> Result<R>)((this.source as AsyncOutcome<T>).getCompleted())
      }.getOrNull()
    }

    is MappedResult<*, *> -> {
      (source as MappedResult<*, T>).getResult()
        ?.map(transform as (T) -> R)
    }

    else -> null
  }

  @Suppress("UNCHECKED_CAST")
  override fun isCompleted(): Boolean = when (source) {
    is Deferred<*> -> (source as AsyncOutcome<T>).isCompleted
    is MappedResult<*, *> -> (source as MappedResult<*, T>).source.let { it as AsyncOutcome<T> }.isCompleted
    else -> false
  }

  @Suppress("UNCHECKED_CAST")
  override fun cancel() {
    when (source) {
      is Deferred<*> -> {
        (source as AsyncOutcome<T>).cancel(null)
      }

      is MappedResult<*, *> -> {
        (source as MappedResult<*, T>).cancel()
      }
    }
  }
}
