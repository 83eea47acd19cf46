/*
 * Spaces rows apart and draws a full-width divider line at the top edge of each visible row. Both
 * getItemOffsets and onDraw take thickness from the item weight of a HomeWidgetAdapter, in dp,
 * falling back to 8 dp. The top offset reserves the room that onDraw then paints into. When
 * includeLast is false, the final row also gets 24 dp of bottom space.
 */
package app.list3

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView


import providers.HomeWidgetAdapter

import app.ui.dialog.ViewUtils

class SectionDividerDecoration(color: Int, private val includeLast: Boolean) : RecyclerView.ItemDecoration() {
    /**
     * Reused for each child in onDraw, receiving its decorated bounds.
     */
    private val bounds = Rect()
    private val paint = Paint().apply { setColor(color) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        val homeAdapter = adapter as? HomeWidgetAdapter
        val count = homeAdapter?.getItemCount() ?: state.itemCount
        // includeLast gives weight 0, so every row after the first gets a zero-height top. With
        // any other adapter, weight is null, so row 0 gets no top and the rest get 8 dp. Otherwise
        // the item weight is used, so weight 2 gives dpToPx(2f).
        val weight = when {
            includeLast -> 0f
            homeAdapter == null -> null
            else -> homeAdapter.getItem(position)?.weight?.toFloat()
        }
        when {
            position == 0 && weight != null -> outRect.top = ViewUtils.dpToPx(weight)
            position > 0 -> outRect.top = ViewUtils.dpToPx(weight ?: 8f)
        }
        if (position == count - 1 && !includeLast) {
            outRect.bottom = ViewUtils.dpToPx(24)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val width = parent.width
        if (parent.adapter != null) {
            var index = 0
            while (index < parent.childCount) {
                val next = index + 1
                val childAt = parent.getChildAt(index) ?: throw IndexOutOfBoundsException()
                val position = parent.getChildAdapterPosition(childAt)
                // A child with no adapter position (-1) stops the drawing of all remaining
                // children.
                if (position == -1) {
                    return
                }
                val homeAdapter = parent.adapter as? HomeWidgetAdapter
                val weight = homeAdapter?.getItem(position)?.weight?.toFloat() ?: 8f
                val strokeWidth = ViewUtils.dpToPx(weight)
                paint.strokeWidth = strokeWidth.toFloat()
                // The bounds include margins and decoration offsets, so the top is where the
                // reserved gap starts. The stroke is centred on that y.
                parent.getDecoratedBoundsWithMargins(childAt, bounds)
                val rect = bounds
                val top = rect.top.toFloat()
                canvas.drawLine(0f, top, width.toFloat(), top, paint)
                index = next
            }
        }
        canvas.restore()
    }
}
