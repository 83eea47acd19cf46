/*
 * Adapts either a pending AsyncOutcome or an already known Result to AsyncOperation, and every
 * method branches on which one was given. For a deferred, subscribe launches a task on the actor
 * that awaits the result and then calls back. A plain Result always counts as completed, so cancel
 * does nothing for it.
 */
package app.deferred2

import actions.model.Result
import app.cell.state.DispatchingFunction
import app.coroutine.AsyncOutcome
import app.dispatch3.ActorContextElement
import kotlinx.coroutines.Deferred

internal class ResultWrapper<T> internal constructor(private val source: Any) : AsyncOperation<T> {

  override fun subscribe(actor: ActorContextElement, callback: (Result<T>) -> Unit) {
    when (source) {
      is Deferred<*> -> (actor.launchTask {
        callback((source as AsyncOutcome<T>).await())
      })

      else -> actor.runOrPost(DispatchingFunction(17, callback, this))
    }
  }

  override fun getResult(): Result<T>? = when (source) {
    is Deferred<*> -> source.let { it as AsyncOutcome<T> }.runCatching {
      getCompleted()
    }.getOrNull()

    else -> {
      source as Result<T>
    }
  }

  override fun isCompleted(): Boolean = when (source) {
    is Deferred<*> -> source.let { it as AsyncOutcome<T> }.isCompleted

    else -> true
  }

  override fun cancel() {
    when (source) {
      is Deferred<*> -> {
        (source.let { it as AsyncOutcome<T> })
          .apply { cancel(null) }
      }

      else -> { }
    }
  }

  constructor(source: AsyncOutcome<T>) : this(source as Any)

  constructor(source: Result<T>) : this(source as Any)

}
