/*
 * Draws a horizontal pager by handing every parameter unchanged to Compose foundation's
 * HorizontalPager. The defaults give no content padding, full-width pages, no spacing between
 * pages, vertically centred pages, the library's fling and nested-scroll behaviour and snapping to
 * the page start. userScrollEnabled and key have no defaults, so every caller must choose whether
 * the user can swipe and how pages are keyed. A null key lets the pager key pages by their
 * position.
 */
package app.sheet

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/*
 * Compose foundation's HorizontalPager (its parameters and defaults; the body ran the internal
 * PagerLayout, which round 63 pointed at the public HorizontalPager) that R8 merged into the
 * CardComponents file, moved out as it stood there. No file calls it; it stays listed.
 */

@Composable
fun HorizontalPagerView(
    state: PagerState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: PageSize = PageSize.Fill,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state),
    userScrollEnabled: Boolean,
    key: ((index: Int) -> Any)?,
    pageNestedScrollConnection: NestedScrollConnection =
        PagerDefaults.pageNestedScrollConnection(state, Orientation.Horizontal),
    snapPosition: SnapPosition = SnapPosition.Start,
    pageContent: @Composable PagerScope.(page: Int) -> Unit
) {
    // Arguments are passed by name, so their order here does not matter. The default fling
    // behaviour and nested-scroll connection are built from the same state given here, so swipes,
    // snapping and programmatic scrolls all move one PagerState.
    HorizontalPager(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        pageSpacing = pageSpacing,
        pageSize = pageSize,
        pageNestedScrollConnection = pageNestedScrollConnection,
        key = key,
        verticalAlignment = verticalAlignment,
        snapPosition = snapPosition,
        pageContent = pageContent
    )
}
