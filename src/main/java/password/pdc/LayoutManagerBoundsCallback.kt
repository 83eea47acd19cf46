package password.pdc

import android.view.View
import recycler.BoundsCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * The view bounds check callback that R8 merged into DelegateWrapper (RecyclerView's vertical
 * ViewBoundsCheck callback over a layout manager: parent edges, child views and decorated child
 * edges), split out as it stood there. No file builds it over a layout manager; it stands on copies
 * of RecyclerView internals that are not built, so it stays listed.
 */
class LayoutManagerBoundsCallback(@JvmField val delegate: Any?) : BoundsCallback {

    override val parentStart: Int
        get() = (delegate as RecyclerView.LayoutManager).paddingTop

    override val parentEnd: Int
        get() {
            val layoutManager = delegate as RecyclerView.LayoutManager
            return layoutManager.height - layoutManager.paddingBottom
        }

    override fun getChildViewAt(index: Int): View? = (delegate as RecyclerView.LayoutManager).getChildAt(index)

    /**
     * Decorated edges include the item margins, top subtracted and bottom added.
     */
    override fun getChildStart(child: View): Int {
        val layoutParams = child.layoutParams as RecyclerView.LayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedTop(child) - layoutParams.topMargin
    }

    override fun getChildEnd(child: View): Int {
        val layoutParams = child.layoutParams as RecyclerView.LayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedBottom(child) + layoutParams.bottomMargin
    }
}
