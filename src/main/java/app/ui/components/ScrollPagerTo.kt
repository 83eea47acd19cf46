/*
 * Suspends until the pager finishes animating to the fixed page; the coroutine scope argument is
 * unused.
 */
package app.ui.components

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState as d_2

class ScrollPagerTo(
    val pagerState: d_2,
    val page: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page)
    }
}
