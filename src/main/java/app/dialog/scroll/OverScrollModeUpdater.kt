/*
 * Sets a dialog RecyclerView's over-scroll mode after layout. Over-scroll is turned off when the
 * list has no children or no measured height, or when its first and last items are both completely
 * visible; otherwise it is allowed only if the content scrolls. The class is used as a function of
 * the view, and the companion exposes one shared instance.
 */
package app.dialog.scroll

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView

class OverScrollModeUpdater private constructor() :
  Function1<DialogRecyclerView, Unit> {

  override fun invoke(rv: DialogRecyclerView) {
    // Starts true, so a list with no children or a zero measured height keeps over-scroll off.
    var neverScroll = true
    if (rv.childCount != 0) {
       rv.measuredHeight
    }
    if (rv.childCount != 0) {
      val height = rv.measuredHeight
      if (height != 0) {
        val adapter = rv.adapter!!
        val itemCount = adapter.itemCount
        val lastPos = itemCount - 1
        val lm = rv.layoutManager
        // Stays null for any other layout manager, and null never equals lastPos, so that case
        // allows over-scroll. Example: with 5 items and the last fully visible position at 4, a
        // first fully visible position of 0 gives OVER_SCROLL_NEVER, while 1 gives
        // OVER_SCROLL_IF_CONTENT_SCROLLS.
        val lastCompletelyVisible = when (lm) {
          is LinearLayoutManager -> lm.findLastCompletelyVisibleItemPosition()
          is GridLayoutManager -> lm.findLastCompletelyVisibleItemPosition()
          else -> null
        }
        if (lastCompletelyVisible == lastPos) {
          val first = if (lm is LinearLayoutManager) {
            lm.findFirstCompletelyVisibleItemPosition()
          } else if (lm is GridLayoutManager) {
            lm.findFirstCompletelyVisibleItemPosition()
          } else 0
          if (first == 0) {
            neverScroll = true
          } else {
            neverScroll = false
          }
        } else {
          neverScroll = false
        }
      }
    }
    rv.overScrollMode = if (neverScroll) RecyclerView.OVER_SCROLL_NEVER else RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS
  }

  companion object {
    /**
     * JvmField exposes the shared instance to Java callers as a static field.
     */
    @JvmField
    val instance = OverScrollModeUpdater()
  }
}
