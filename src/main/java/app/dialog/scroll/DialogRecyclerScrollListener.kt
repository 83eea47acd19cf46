package app.dialog.scroll

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener as b0_2

/**
 * The dialog list's scroll listener that R8 merged into RecyclerScrollListener (material-dialogs'
 * DialogRecyclerView, kind 0), split out as it stood there. No project file builds
 * RecyclerScrollListener with that kind (the search pages build 1 to 3), so it stays listed.
 */
class DialogRecyclerScrollListener(
  @JvmField val target: Any?,
  @JvmField val kind: Int
) : b0_2() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    when (kind) {
      0 -> {
        val dialogView = target as DialogRecyclerView
        if (dialogView.childCount != 0) {
          dialogView.measuredHeight
        }
      }
    }
  }
}
