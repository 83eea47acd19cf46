/*
 * Dispatches RecyclerView scroll callbacks by kind. Kinds 1 and 3 report newly reached positions
 * to a search fragment on downward scrolls, and kind 2 does the same for a section fragment. Any
 * other kind recomputes thumb sizes and positions on an s_2 target. The target is cast to the type
 * its kind expects, so a mismatched pair throws ClassCastException on the first callback.
 */
package app.dialog.scroll

import androidx.recyclerview.widget.RecyclerView
import app.globalsearch.GlobalSearchFragment
import app.globalsearch.SectionFragment
import app.search.chips.AbstractGlobalSearchFragment
import androidx.recyclerview.widget.RecyclerView.OnScrollListener as b0_2
import p4.s_2

class RecyclerScrollListener(
  @JvmField val target: Any?,
  @JvmField val kind: Int
) : b0_2() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    when (kind) {
      1 -> {
        // Only downward scrolls count. Example: with maxShownPosition 4 and lastVisible 7,
        // positions 5, 6 and 7 are reported and 7 is stored, so the mark only rises and no
        // position is reported twice.
        if (dy > 0) {
          val fragment = target as GlobalSearchFragment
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
      2 -> {
        // A dy of zero is accepted too, so the callback RecyclerView issues after a layout with no
        // scroll also tracks the items shown first.
        if (dy >= 0) {
          val fragment = target as SectionFragment
          val lastVisible = fragment.lastVisibleItem()
          val shown = fragment.lastTrackedItem
          if (lastVisible > shown) {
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
      else -> {
        // Recomputes the fast scroller's thumb sizes, positions and visibility
        val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
        val verticalOffset = recyclerView.computeVerticalScrollOffset()
        val scroller = target as s_2
        val verticalRange = scroller.s.computeVerticalScrollRange()
        val height = scroller.r
        val minSize = scroller.a
        // A vertical thumb is needed only when the content is taller than the view and the height
        // is at least minSize; the result is read back at the check below.
        scroller.t = verticalRange - height > 0 && height >= minSize
        val horizontalRange = scroller.s.computeHorizontalScrollRange()
        val width = scroller.q
        val horizontalNeeded = horizontalRange - width > 0 && width >= minSize
        scroller.u = horizontalNeeded
        val verticalNeeded = scroller.t
        if (!verticalNeeded && !horizontalNeeded) {
          // When neither axis needs a thumb, l(0) is called only if v is not already 0.
          if (scroller.v != 0) {
            scroller.l(0)
          }
        } else {
          if (verticalNeeded) {
            val f = height.toFloat()
            // Example: height 400, offset 600 and range 2000 give a position of (200 + 600) * 400
            // / 2000 = 160 and a length of min(400, 160000 / 2000) = 80, in integer division.
            scroller.l = ((f / 2.0f + verticalOffset) * f / verticalRange).toInt()
            scroller.k = Math.min(height, height * height / verticalRange)
          }
          if (scroller.u) {
            val f = width.toFloat()
            scroller.o = ((f / 2.0f + horizontalOffset) * f / horizontalRange).toInt()
            scroller.n = Math.min(width, width * width / horizontalRange)
          }
          val state = scroller.v
          // l(1) is called only while v is 0 or 1, so any other value of v is left as it is.
          if (state == 0 || state == 1) {
            scroller.l(1)
          }
        }
      }
    }
  }
}
