/*
 * Returns a suspend block, to be launched in a scope, that watches the list's first visible index
 * through snapshotFlow and calls function only when that index differs from the one stored in
 * collector.
 */
package app.pending

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal fun CollectCoroutine(
    suspendLambda: LazyListState,
    function: (Int) -> Unit,
    collector: MutableIntState,
): suspend CoroutineScope.() -> Unit = {
    snapshotFlow { suspendLambda.firstVisibleItemIndex }
        .collect { index ->
            if (collector.intValue != index) {
                // Stored before the callback runs, so the callback sees the new index, and a
                // repeat of the same index is ignored.
                collector.intValue = index
                function(index)
            }
        }
}
