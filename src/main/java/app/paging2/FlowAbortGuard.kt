package app.paging2

import coroutines.CoroutineHelpers
import guard.GuardedBlock
import guard.OwnedCancellationException

/**
 * The kotlinx flow abort guard that R8 merged into DelegateHolder (runs a collecting block and swallows
 * only the abort cancellation this holder owns), split out as it stood there. No project file calls it,
 * so it stays listed.
 */
class FlowAbortGuard(var target: Any?) {

  // Rethrows the cancellation unless it was raised for this holder.
  suspend fun runExclusive(index: Int, function: Function1<Any?, Any?>) {
    try {
      CoroutineHelpers.scoped(GuardedBlock(this, index, function, null))
    } catch (e: OwnedCancellationException) {
      // Only a cancellation owned by this holder is swallowed; any other one still ends the
      // caller.
      if (e.owner !== this) {
        throw e
      }
    }
  }
}
