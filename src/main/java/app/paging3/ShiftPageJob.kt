package app.paging3

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls with animation, suspending until the scroll finishes; when not staying, the target is
 * one past the first visible item.
 */
public suspend fun CoroutineScope.shiftPageJob(
    stayOnFirstVisible: Boolean,
    listState: LazyListState
) {
    // Either settles on the first visible item or moves on to the next one.
    listState.animateScrollToItem(
        if (stayOnFirstVisible) listState.firstVisibleItemIndex else listState.firstVisibleItemIndex + 1
    )
}
