package app.parcel13

import app.core2.FetchRepository
import app.flow.collectors.EventCollector
import app.input.ReadOnlySharedFlow
import kotlinx.coroutines.flow.SharedFlow

// Collects the repository's shared flow; a shared flow never completes, so this never returns.
public suspend fun collectFetchFlow(contract : FetchRepository) {
  val flowSource : Any? = contract.eventFlow
  // The cast throws ClassCastException if eventFlow is not a ReadOnlySharedFlow.
  val byteChan : ReadOnlySharedFlow = flowSource as ReadOnlySharedFlow
  val sharedFlow : SharedFlow<*> = byteChan.flow
  val it : EventCollector = EventCollector(contract, 13)
  // This suspends until the caller's coroutine is cancelled; cancellation is the only way out.
  sharedFlow.collect(it)
}
