/*
 * Runs block as the single current mutation of mutatorMutexRef. It atomically swaps in a mutation
 * tied to the calling coroutine's job and cancels any previous one with
 * MutationInterruptedException. It then holds the mutex while block runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package animation

import androidx.compose.animation.core.MutationInterruptedException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal fun mutatorCoroutine(
   mutatorMutexRef: ButtonCallback,
   block: suspend () -> Any?,
): suspend (CoroutineScope) -> Any? = { scope ->
   val mutation = ActiveMutation(scope.coroutineContext[Job]!!)
   val currentMutation = mutatorMutexRef.currentMutation
   acquire@ while (true) {
      val current = currentMutation.get() as ActiveMutation?
      // both mutations have the same priority, so this check never throws
      if (current != null && 1 - 1 < 0) {
         throw CancellationException("Current mutation had a higher priority")
      }
      do {
         // If another coroutine swapped the slot first, the inner loop ends and the outer loop
         // rereads the new current mutation.
         if (currentMutation.compareAndSet(current, mutation)) {
            if (current != null) {
               current.job.cancel(MutationInterruptedException())
            }
            break@acquire
         }
      } while (currentMutation.get() === current)
   }

   val mutex = mutatorMutexRef.mutex
   mutex.lock()
   try {
      try {
         block()
      } finally {
         // Clears the slot only while it still holds this mutation, so a newer mutation that took
         // over stays in place.
         while (!currentMutation.compareAndSet(mutation, null) && currentMutation.get() === mutation) {
         }
      }
   } finally {
      mutex.unlock(null)
   }
}
