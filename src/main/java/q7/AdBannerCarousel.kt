package q7

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.event.ClickEvent
import app.ui.callback.ItemRenderer
import kotlinx.coroutines.flow.distinctUntilChanged

/** The width, in dp, the carousel gives each of its banners ([AdBannerItem] reads it). */
private val LocalAdBannerItemWidth = compositionLocalOf { 160 }

/**
 * The design system's ad banner carousel (DsCarousel draws it): its banners ([content], each an
 * [AdBannerItem]) in one horizontally scrolling row, each [itemWidth] dp wide. Whenever the row's
 * layout changes it reports, by position, the banners on screen to [itemVisibleListener], the
 * banners wholly on screen to [fullyVisibleItemListener], and to
 * [fullyVisibleWithoutViewedItemListener] the wholly shown banners it has not reported before.
 */
@Composable
fun AdBannerCarousel(
    itemWidth: Int,
    fullyVisibleItemListener: ((List<Int>) -> Unit)?,
    fullyVisibleWithoutViewedItemListener: ((List<Int>) -> Unit)?,
    itemVisibleListener: ((List<Int>) -> Unit)?,
    content: LazyListScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    val state = rememberLazyListState()
    val viewed = remember { HashSet<Int>() }
    val onVisible = rememberUpdatedState(itemVisibleListener)
    val onFullyVisible = rememberUpdatedState(fullyVisibleItemListener)
    val onFullyVisibleWithoutViewed = rememberUpdatedState(fullyVisibleWithoutViewedItemListener)
    LaunchedEffect(state) {
        snapshotFlow {
            val layout = state.layoutInfo
            val visible = layout.visibleItemsInfo.map { it.index }
            val fully = layout.visibleItemsInfo
                .filter { it.offset >= layout.viewportStartOffset && it.offset + it.size <= layout.viewportEndOffset }
                .map { it.index }
            visible to fully
        }.distinctUntilChanged().collect { (visible, fully) ->
            if (visible.isNotEmpty()) onVisible.value?.invoke(visible)
            if (fully.isNotEmpty()) onFullyVisible.value?.invoke(fully)
            val notViewed = fully.filter { viewed.add(it) }
            if (notViewed.isNotEmpty()) onFullyVisibleWithoutViewed.value?.invoke(notViewed)
        }
    }
    CompositionLocalProvider(LocalAdBannerItemWidth provides itemWidth) {
        LazyRow(
            modifier = modifier,
            state = state,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = content,
        )
    }
}

/**
 * One banner of an [AdBannerCarousel]: the banner draws itself at the carousel's item width and
 * at least [height] tall (the tallest banner measured so far, so all are drawn alike); a tap on it
 * reports a [ClickEvent] to [clickListener].
 */
@Composable
fun AdBannerItem(banner: ItemRenderer<*>, modifier: Modifier, height: Dp, clickListener: ((ClickEvent) -> Unit)?) {
    val width = LocalAdBannerItemWidth.current
    banner.render(modifier.width(width.dp).heightIn(min = height)) { _: Any? ->
        clickListener?.invoke(ClickEvent.instance)
    }
}
