package app.sheet

import androidx.compose.ui.BiasAlignment
import app.ui.mask.HorizontalAlign
import app.ui.lazylayout.ItemProvider
import app.ui.lazylist.CachedItem
import app.ui.lazylist.ItemFactory
import app.ui.animation.AnimationSpec
import app.ui.unit.ItemConstraints

/**
 * The measured-item role that R8 merged into CameraSupport (Compose's lazy list item
 * provider: the item's key and placeables wrapped as a measured item), split out as it stood
 * there. No file calls it, and it stands on copies of the lazy-list classes that are not built,
 * so it stays listed with them.
 */
object LazyListItemMeasure {
    @JvmStatic
    fun createMeasuredItem(
        source: ItemProvider,
        index: Int,
        lifecycleOwner: Long,
        flags: ItemFactory,
        sticky: Long,
        events: AnimationSpec,
        effect: HorizontalAlign,
        effects: BiasAlignment,
        regions: ItemConstraints,
        maxSize: Boolean,
        timeout: Int,
    ): CachedItem {
        val key = flags.keyAt(index)
        val data = source.measure(index, lifecycleOwner)
        return CachedItem(index, timeout, data, sticky, key, events, effect, effects, regions, maxSize)
    }
}
