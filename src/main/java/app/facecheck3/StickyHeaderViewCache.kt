package app.facecheck3

import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import headers.HeaderAdapter
import orientation.OrientationProvider
import app.ui.list.HeaderViewHolder

/**
 * The header view cache that R8 merged into ComponentHolder (the sticky headers' header provider:
 * header views built, measured and cached per header id, kind 2), split out as it stood there. No
 * file builds it or calls it, so it stays listed.
 */
class StickyHeaderViewCache {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(mAdapter: HeaderAdapter, mOrientationProvider: OrientationProvider) {
        kind = 2
        primary = mAdapter
        secondary = LongSparseArray<View>()
    }

    fun getMeasuredView(recyclerView: RecyclerView, position: Int): View {
        val adapter = primary as HeaderAdapter
        val headerId = adapter.getHeaderId(position)
        val views = secondary as LongSparseArray<View>
        // Header views are cached by header id, so each header is built and measured once.
        var view = views.get(headerId)
        if (view == null) {
            val holder: HeaderViewHolder = adapter.onCreateHeaderViewHolder(recyclerView)
            adapter.onBindHeaderViewHolder(holder, position)
            view = holder.itemView
            if (view.layoutParams == null) {
                // -2 is WRAP_CONTENT on both axes.
                view.layoutParams = ViewGroup.LayoutParams(-2, -2)
            }
            val pair: Pair<Int, Int>
            // Orientation 1 fixes the width exactly (1073741824 is EXACTLY) and leaves the height
            // unspecified; otherwise the reverse.
            if (OrientationProvider.orientationOf(recyclerView) == 1) {
                val width = View.MeasureSpec.makeMeasureSpec(recyclerView.width, 1073741824)
                val height = View.MeasureSpec.makeMeasureSpec(recyclerView.height, 0)
                pair = Pair(width, height)
            } else {
                val width = View.MeasureSpec.makeMeasureSpec(recyclerView.width, 0)
                val height = View.MeasureSpec.makeMeasureSpec(recyclerView.height, 1073741824)
                pair = Pair(width, height)
            }
            val widthSpec = pair.first
            val heightSpec = pair.second
            val paddingLeft = recyclerView.paddingLeft
            val childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec, recyclerView.paddingRight + paddingLeft,
                view.layoutParams.width
            )
            val paddingTop = recyclerView.paddingTop
            view.measure(
                childWidthSpec,
                ViewGroup.getChildMeasureSpec(
                    heightSpec, recyclerView.paddingBottom + paddingTop,
                    view.layoutParams.height
                )
            )
            // The view is laid out at the origin so it can be drawn without ever being attached.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            views.put(headerId, view)
        }
        return view
    }
}
