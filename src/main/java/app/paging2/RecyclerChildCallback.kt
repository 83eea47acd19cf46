package app.paging2

import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView child-helper callback (remove a child at an index) that R8 merged into
 * DelegateHolder, split out as it stood there. No project file builds DelegateHolder over a
 * RecyclerView, so it stays listed.
 */
class RecyclerChildCallback(var target: Any?) {

  fun removeChildAt(index: Int) {
    val recyclerView = target as RecyclerView
    val childAt = recyclerView.getChildAt(index)
    // A missing child is still passed to removeViewAt, and any error for that index comes from
    // there.
    if (childAt != null) {
      recyclerView.u(childAt)
      childAt.clearAnimation()
    }
    recyclerView.removeViewAt(index)
  }
}
