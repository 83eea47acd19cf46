package app.ui

import recycler.BoundsCallback
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView's LayoutManager horizontal bounds-check callback (the parent's padded edges and
 * each child's decorated left and right) that R8 merged into ClickHandler, split out as it stood
 * there. No project file builds it; RecyclerView makes its own.
 */
class HorizontalBoundsCallback : BoundsCallback {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun getChildViewAt(index: Int): View? {
        return (target as RecyclerView.LayoutManager).getChildAt(index)
    }

    override fun getChildEnd(child: View): Int {
        val layoutParams = child.layoutParams as RecyclerView.LayoutParams
        // The margin is added here and subtracted in getChildStart; keep the signs opposite when
        // changing either.
        return (target as RecyclerView.LayoutManager).getDecoratedRight(child) + layoutParams.rightMargin
    }

    override fun getChildStart(child: View): Int {
        val layoutParams = child.layoutParams as RecyclerView.LayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedLeft(child) - layoutParams.leftMargin
    }

    override val parentStart: Int get() = (target as RecyclerView.LayoutManager).paddingLeft

    override val parentEnd: Int get() {
        val manager = (target as RecyclerView.LayoutManager)
        return manager.width - manager.paddingRight
    }
}
