package app.feature.factory

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets every item of the sheet's list by the same start, end, top and bottom space (pixels), as
 * StyledBottomSheetFragment.setAdapterWithSpacing adds it. Two neighbours each keep their own
 * inset, so the gap between them is the sum.
 */
class SpacingDecoration(
    private val start: Int,
    private val end: Int,
    private val top: Int,
    private val bottom: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        outRect.set(if (rtl) end else start, top, if (rtl) start else end, bottom)
    }
}
