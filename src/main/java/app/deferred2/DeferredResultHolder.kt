/*
 * Holds one result that is set once by complete and handed to every callback registered through
 * subscribe, with each handoff going through the subscriber's actor. A ReentrantLock guards both
 * the result and the waiter list. subscribe either queues a waiter or, when a result already
 * exists, runs the callback through runOrPost after the lock is released. complete takes the
 * queued waiters under the lock and dispatches them only after releasing it. cancel completes with
 * a failure, and combine is a separate helper that joins Unit deferreds.
 */
package app.deferred2

import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Result
import android.content.Context
import app.cell.state.DispatchingFunction
import app.context.ContextUtils
import app.util.CrashReporter
import app.dispatch3.ActorContextElement
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlin.concurrent.withLock
import app.ui.dialog.ViewUtils

internal class DeferredResultHolder : AsyncOperation<Any?> {

  private val lock = ReentrantLock()

  private var result: Result<Any?>? = null

  private val waiters = mutableListOf<WeakActorCallback>()

  override fun subscribe(actor: ActorContextElement, callback: (Result<Any?>) -> Unit) {
    lock.withLock {
      // The check and the add happen under the same lock as complete, so a subscriber cannot slip
      // in between the result being set and the waiters being drained and then never be called;
      // returning result lets the immediate call run outside the lock.
      if (result == null) {
        waiters.add(WeakActorCallback(actor, callback))
      }
      result
    }?.let { result ->
      actor.runOrPost { callback(result) }
    }
  }

  /**
   * [subscribe] for a result handler that returns a value (the loading handlers that TransferFlow's
   * unit refresh passes); the value is not used.
   */
  @JvmName("subscribeHandler")
  fun subscribe(actor: ActorContextElement, handler: (Result<*>) -> Any) {
    // Wraps the value-returning handler as a Unit callback so it can share the waiter path.
    val callback: (Result<Any?>) -> Unit = { result -> handler(result) }
    subscribe(actor, callback)
  }

  override fun getResult(): Result<Any?>? {
    return lock.withLock { result }
  }

  override fun isCompleted(): Boolean {
    return lock.withLock { result != null }
  }

  override fun cancel() {
    // Goes through complete like any other result, so cancelling an already completed holder falls
    // into complete's second-completion branches.
    complete(
      Failure(
        AsyncError(
          type = ErrorType.SYSTEM,
          code = "#CANCELED",
          title = ViewUtils.getString(
            context = ContextUtils.context as Context,
            resId = 2131952075
          )
        )
      )
    )
  }

  fun complete(value: Result<Any?>) {
    lock.withLock {
      when {
        result == null -> {
          result = value
          // The list is copied and then cleared, so the dispatch below works on a snapshot outside
          // the lock and a later completion finds no waiters.
          waiters.toTypedArray().toList().also { waiters.clear() }
        }

        // If either the stored or the incoming result is a Failure whose error reports isCanceled,
        // the second completion is dropped quietly and nothing is dispatched.
        result.let { it as? Failure }?.error?.isCanceled() == true ||
          value.let { it as? Failure }?.error?.isCanceled() == true -> null

        else -> {
          // Any other second completion keeps the first value and is only reported; returning null
          // skips dispatch.
          val error = IllegalStateException(
            "Can't complete already completed DeferredResult, " +
              "current value = $result, complete value = $value"
          )
          try {
            CrashReporter().recordError(error)
          } catch (e: Exception) {
            // reporting failures are ignored
          }

          null
        }
      }
    }?.forEach {
      // Waiters whose actor has already been garbage collected are skipped.
      it.actorRef.get()?.apply { runOrPost(DispatchingFunction(16, it, value)) }
    }
  }

  companion object {
    /**
     * One deferred for several: it completes with Unit once every one of [parts] has completed (at
     * once when all already have), or fails with the first failure among them.
     */
    fun combine(vararg parts: Deferred<Unit>): CompletableDeferred<Unit> {
      val combined = CompletableDeferred<Unit>()
      // Counts down once per successful part. For example, with two parts the count goes 2 to 1 to
      // 0, and combined completes on the second success.
      val left = AtomicInteger(parts.size)
      if (parts.isEmpty()) combined.complete(Unit)
      parts.forEach { part ->
        part.invokeOnCompletion { cause ->
          if (cause != null) combined.completeExceptionally(cause)
          else if (left.decrementAndGet() == 0) combined.complete(Unit)
        }
      }
      return combined
    }
  }
}
