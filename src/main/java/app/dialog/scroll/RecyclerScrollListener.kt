package app.dialog.scroll

import androidx.recyclerview.widget.RecyclerView
import app.globalsearch.GlobalSearchFragment
import app.globalsearch.SectionFragment
import app.search.chips.AbstractGlobalSearchFragment
import androidx.recyclerview.widget.RecyclerView.OnScrollListener as b0_2

class RecyclerScrollListener(
  @JvmField val target: Any?,
  @JvmField val kind: Int
) : b0_2() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    when (kind) {
      1 -> {
        if (dy > 0) {
          val fragment = target as GlobalSearchFragment
          val lastVisible = fragment.lastVisiblePosition()
          val shown = fragment.maxShownPosition
          if (lastVisible > shown) {
            // Starts one past the stored maximum so no position is reported twice.
            for (position in shown + 1..lastVisible) {
              fragment.onPositionShown(position)
            }
            fragment.maxShownPosition = lastVisible
          }
        }
      }
      2 -> {
        if (dy >= 0) {
          val fragment = target as SectionFragment
          val lastVisible = fragment.lastVisibleItem()
          val shown = fragment.lastTrackedItem
          if (lastVisible > shown) {
            // This range includes the stored maximum itself, so that position is reported again;
            // dy of zero also runs, covering the first layout pass.
            for (position in shown..lastVisible) {
              fragment.trackItemShown(position)
            }
            fragment.lastTrackedItem = lastVisible
          }
        }
      }
      3 -> {
        if (dy > 0) {
          val fragment = target as AbstractGlobalSearchFragment
          val lastVisible = fragment.lastVisiblePosition()
          val shown = fragment.maxShownPosition
          if (lastVisible > shown) {
            for (position in shown + 1..lastVisible) {
              fragment.onPositionShown(position)
            }
            fragment.maxShownPosition = lastVisible
          }
        }
      }
    }
  }
}
