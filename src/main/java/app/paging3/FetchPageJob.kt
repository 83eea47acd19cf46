/*
 * Suspends while it watches a value read from the list state through a snapshot flow. Each emitted
 * value goes to a collector that wraps a PageRequest built from every parameter given here.
 */
package app.paging3

import DA.l_2
import F0.a0
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.pending.PendingIdsSupplier
import kotlinx.coroutines.CoroutineScope
import lb.c_2

public suspend fun CoroutineScope.fetchPageJob(
    listState: LazyListState,
    pageCount: Int,
    layoutPageSize: Float,
    layoutPageIndex: Float,
    pagingState: MutableState<*>,
    swipeCallback: c_2,
    onDismissed: (Any?) -> Unit,
    stateHolder: a0
) {
    // There is no extra distinctUntilChanged step here. Only the snapshot flow's own change check
    // filters values before they reach the PageRequest collector. Collection lasts until the
    // calling coroutine is cancelled.
    snapshotFlow(PendingIdsSupplier(listState, 2))
        .collect(
            l_2(
                PageRequest(
                    listState,
                    pageCount,
                    layoutPageSize,
                    layoutPageIndex,
                    pagingState,
                    swipeCallback,
                    onDismissed,
                    stateHolder
                ),
                12
            )
        )
}
