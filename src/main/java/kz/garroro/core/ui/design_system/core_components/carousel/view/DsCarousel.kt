/*
 * Hosts a Compose ad-banner carousel inside a classic Android View. Callers push banners and
 * listeners through the setters into snapshot state, and Content reads that state, so later
 * changes recompose the carousel. Each item reports its measured height. The largest height seen
 * is kept and handed back to every item, so all banners share the tallest one's height until the
 * banner list changes.
 */
package kz.garroro.core.ui.design_system.core_components.carousel.view

import app.ui.callback.ItemRenderer
import app.event.ClickEvent
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import q7.AdBannerCarousel
import q7.AdBannerItem

class DsCarousel(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    /**
     * A snapshot list, so Content recomposes when setData changes its contents; Content renders
     * nothing while it is empty.
     */
    internal val banners = mutableStateListOf<ItemRenderer<*>>()
    private val clickListener = mutableStateOf<((ClickEvent) -> Unit)?>(null)
    private val itemVisibleListener = mutableStateOf<((List<Int>) -> Unit)?>(null)
    private val fullyVisibleItemListener = mutableStateOf<((List<Int>) -> Unit)?>(null)
    private val fullyVisibleWithoutViewedItemListener = mutableStateOf<((List<Int>) -> Unit)?>(null)
    /**
     * Read only while Content composes; as a plain field rather than state, assigning it does not
     * by itself schedule a recomposition.
     */
    private var itemWidth: Int = 160

    @Composable
    override fun Content() {
        if(banners.isEmpty()) return
        val density = LocalDensity.current
        // Tallest measured banner; starts over whenever the data changes
        val itemHeight = remember(banners.toList()) {
            mutableStateOf(0.dp)
        }

        val onGloballyPositionedModifier = Modifier.onGloballyPositioned(
            remember(density, itemHeight) {
                { coordinates: LayoutCoordinates ->
                    val height = with(density) { coordinates.size.height.toDp() }
                    // The height only ever grows: items measuring 120dp, 140dp, then 130dp leave
                    // 140dp, and each growth recomposes items with the new height.
                    if (height > itemHeight.value) {
                        itemHeight.value = height
                    }
                }
            }
        )

        AdBannerCarousel(
            itemWidth = itemWidth,
            fullyVisibleItemListener = fullyVisibleItemListener.value,
            fullyVisibleWithoutViewedItemListener = fullyVisibleWithoutViewedItemListener.value,
            itemVisibleListener = itemVisibleListener.value,
            content = remember<LazyListScope.() -> Unit>(this, itemHeight, onGloballyPositionedModifier) {
                {
                    items(banners) { banner ->
                        AdBannerItem(banner, onGloballyPositionedModifier, itemHeight.value, clickListener.value)
                    }
                }
            },
        )
    }

    /**
     * The list is mutated in place rather than replaced, so the state object Content observes
     * stays the same.
     */
    fun setData(adBannerDataList: List<ItemRenderer<*>>) {
        banners.clear()
        banners.addAll(adBannerDataList)
    }

    fun setFullyVisibleItemListener(fullyVisibleItemListener: ((List<Int>) -> Unit)?) {
        this.fullyVisibleItemListener.value = fullyVisibleItemListener
    }

    fun setFullyVisibleWithoutViewedItemListener(fullyVisibleWithoutViewedItemListener: ((List<Int>) -> Unit)?) {
        this.fullyVisibleWithoutViewedItemListener.value = fullyVisibleWithoutViewedItemListener
    }

    fun setItemWidth(width: Int) {
        itemWidth = width
    }

    fun setOnClickListener(clickListener: ((ClickEvent) -> Unit)?) {
        this.clickListener.value = clickListener
    }

}
