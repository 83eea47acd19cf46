/*
 * Suspends while it watches a value read from the list state through a snapshot flow. It drops
 * consecutive values that the given equivalence treats as the same, and passes the rest to a
 * collector built from onEvent, dismiss and collector.
 */
package app.paging3

import advertising.AdvertisingFlowCollector
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.comparison.ValueEquivalence
import app.pending.PendingIdsSupplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

public suspend fun CoroutineScope.collectKeysJob(
    listState: LazyListState,
    onEvent: (Any?) -> Unit,
    dismiss: HashSet<Any?>,
    collector: (Any?) -> Unit
) {
    // A snapshot flow does not complete by itself, so this call suspends until the calling
    // coroutine is cancelled.
    snapshotFlow(PendingIdsSupplier(listState, 1))
        .distinctUntilChanged(ValueEquivalence(13))
        .collect(AdvertisingFlowCollector(5, onEvent, dismiss, collector))
}
