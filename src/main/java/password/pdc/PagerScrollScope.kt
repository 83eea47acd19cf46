package password.pdc

import lazylayout.AnimateScrollScope
import pager.PagerController

/**
 * The pager's animate-scroll scope that R8 merged into DelegateWrapper (Compose foundation's pager
 * state seen as a lazy layout scroll scope: item count, visible indices and offsets, jump to an index),
 * split out as it stood there. No file builds it over a pager state; it stands on copies of Compose
 * internals that are not built, so it stays listed.
 */
class PagerScrollScope(@JvmField val delegate: Any?) : AnimateScrollScope {

    override val itemCount: Int
        get() = (delegate as PagerController).pageCount

    /**
     * last() throws when no page is visible.
     */
    override val lastVisibleIndex: Int
        get() = (delegate as PagerController).layoutInfo.visiblePages.last().index

    override val currentIndex: Int
        get() = (delegate as PagerController).firstVisiblePage

    override val firstVisibleOffset: Int
        get() = (delegate as PagerController).firstVisibleOffset

    /**
     * A visible page reports its laid-out offset. Otherwise the offset is estimated from the page
     * distance. For example, position 5 with current page 3, page size 100, spacing 10, fraction
     * 0.25 and size-with-spacing 110 gives 2 * 110 - 0.25 * 110 = 192.5.
     */
    override fun getOffsetForPosition(position: Int): Float {
        val delegate = delegate as PagerController
        val currentItem = delegate.layoutInfo.visiblePages.firstOrNull { it.index == position }
        return if (currentItem == null) {
            val pageOffset = (position - delegate.currentPage).toFloat()
            val pageSize = delegate.pageSize
            pageOffset * (delegate.layoutState.value.pageSpacing + pageSize) -
                    delegate.scrollPosition.offsetFractionState.floatValue * delegate.pageSizeWithSpacing
        } else currentItem.offset.toFloat()
    }

    /**
     * Jumps to the index with a zero offset fraction. It clears the last known key and forces a
     * remeasure so layout follows the new state.
     */
    override fun setCurrentIndex(index: Int) {
        val delegate = delegate as PagerController
        val offsetRatio = 0f / delegate.pageSizeWithSpacing
        val position = delegate.scrollPosition
        position.currentPageState.intValue = index
        position.nearestRange.update(index)
        position.offsetFractionState.floatValue = offsetRatio
        position.lastKnownKey = null
        delegate.remeasurementState.value?.forceRemeasure()
    }
}
