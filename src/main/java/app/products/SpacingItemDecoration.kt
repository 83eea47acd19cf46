/*
 * Supplies item offsets for three hosts picked by kind: 0 is a ProductsWidget list, 1 is a
 * CarouselWidget and anything else is a GridWidget. The host is cast inside each branch, so a kind
 * that does not match the host's real type throws ClassCastException when the first offset is
 * requested.
 */
package app.products

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.core_ui.common.widgets.views.carousel.CarouselWidget
import kz.garroro.core_ui.common.widgets.views.grid.GridWidget
import kz.garroro.core_ui.common.widgets.views.products.ProductsWidget
import app.ui.dialog.ViewUtils

class SpacingItemDecoration(
    private val host: ViewGroup,
    private val kind: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (kind) {
            0 -> {
                val adapterPosition = parent.getChildAdapterPosition(view)
                outRect.left = ViewUtils.dpToPx(16)
                outRect.top = ViewUtils.dpToPx(20)
                val itemCount = state.getItemCount()
                val isLastItem = adapterPosition == itemCount - 1
                // Example: 6 items with span 2 give 6 % 2 == 0, so positions 4 and 5 both get the
                // right inset. With 5 items, only position 4 gets it.
                val isSecondLastItem = (adapterPosition == itemCount - 2) &&
                        ((host as ProductsWidget).getCurrentSpanCount() > 1) &&
                        (itemCount % (host as ProductsWidget).getCurrentSpanCount() == 0)
                if (isLastItem || isSecondLastItem) {
                    outRect.right = ViewUtils.dpToPx(16)
                }
            }
            1 -> {
                val adapterPosition = parent.getChildAdapterPosition(view)
                // With span 2 and 5 items, positions 0 and 1 get sidePadding and the rest get
                // itemSpacing. The check below then gives positions 3 and 4 lastItemSpacing on the
                // right.
                outRect.left = if (adapterPosition < (host as CarouselWidget).span) {
                    (host as CarouselWidget).sidePadding
                } else {
                    (host as CarouselWidget).itemSpacing
                }
                if (adapterPosition >= state.getItemCount() - (host as CarouselWidget).span
                ) {
                    outRect.right = (host as CarouselWidget).lastItemSpacing
                }
            }
            else -> {
                // Pulling the parent's padding in by half a gap cancels the half-gap insets that
                // every item gets. Edges then land on startPadding and endPadding, while
                // neighbours sit a full gap apart: gap 16 and start 24 give padding 16 plus an
                // inset of 8. An odd gap loses one pixel to integer division.
                parent.setPadding(
                    (host as GridWidget).startPadding - ((host as GridWidget).itemGap / 2),
                    0,
                    (host as GridWidget).endPadding - ((host as GridWidget).itemGap / 2),
                    0
                )
                outRect.left = (host as GridWidget).itemGap / 2
                outRect.right = (host as GridWidget).itemGap / 2
            }
        }
    }
}
