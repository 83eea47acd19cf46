package app.paging2

import pager.ArgsProvider
import androidx.compose.foundation.pager.PageInfo
import scrollscope.ItemScrollScope
import snapshot.IntStateValue

/**
 * The Compose pager's animate-scroll scope that R8 merged into DelegateHolder (first visible
 * page, page count, snap and the offset of an item over the pager state in target), split out as it
 * stood there. No project file builds DelegateHolder over a pager state, so it stays listed.
 */
class PagerScrollScope(var target: Any?) : ItemScrollScope {

  override fun getFirstId(): Int {
    val target = target as ArgsProvider
    // Takes the last visible page, so the result is its index, or 0 when no page is visible.
    val info = (target.layoutInfo().visiblePages as List<*>).lastOrNull() as PageInfo?
    return info?.index ?: 0
  }

  override fun getPageCount(): Int {
    val target = target as ArgsProvider
    return (target.scrollPosition.currentPage as IntStateValue).intValue()
  }

  override fun getCount(): Int {
    val target = target as ArgsProvider
    return target.layoutInfo().pageCount
  }

  override fun seekTo(i: Int) {
    (target as ArgsProvider).snapTo(i)
  }

  override fun getMaxScrollOffset(): Int {
    val target = target as ArgsProvider
    return (target.scrollPosition.currentOffset as IntStateValue).intValue()
  }

  override fun computeOffset(itemId: Int): Float {
    val target = target as ArgsProvider
    val cardItems = target.layoutInfo()
    val items = cardItems.visiblePages as List<PageInfo>
    if (items.isEmpty()) {
      return 0f
    }

    val info = items.find { it.index == itemId }

    // Without layout data for an off-screen item, the offset is estimated from the mean visible
    // page size plus spacing. Example: sizes 100 and 120, spacing 10, current page 2, item 5 and
    // scroll offset 30 give (5-2)*120-30 = 330.
    return if (info == null) {
      var totalWidth = 0
      items.forEach { totalWidth += it.size }
      // Integer division drops any fractional part of the mean size.
      val avg = (totalWidth / items.size) + cardItems.pageSpacing
      val firstId = getPageCount()
      ((itemId.minus(firstId)) * avg).toFloat() - getMaxScrollOffset()
    } else {
      info.offset.toFloat()
    }
  }
}
