/*
 * Splits horizontal spacing among grid columns so that every gap between neighbours equals
 * spacing, and adds top spacing to each item after the first row.
 */
package app.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.compose.resolveColumnCount

class GridSpacingDecoration(
    private val context: Context,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val columnCount = resolveColumnCount(context.resources)
        val itemColumnIndex = itemPosition % columnCount
        val multipliedSum = spacing * itemColumnIndex
        outRect.left = multipliedSum / columnCount
        // With spacing 30 and 3 columns, column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0, so each gap sums to 30.
        outRect.right = spacing - ((itemColumnIndex + 1) * spacing) / columnCount

        if (itemPosition >= columnCount) {
            outRect.top = spacing
        }
    }
}
