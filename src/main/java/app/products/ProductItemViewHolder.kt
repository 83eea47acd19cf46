/*
 * Holds a ProductItemWidget row and exposes it typed as productItem, so binding code needs no
 * cast.
 */
package app.products

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import kz.garroro.core_ui.common.widgets.views.products.item.ProductItemWidget

class ProductItemViewHolder (rootView: ProductItemWidget) :
    BlockViewHolderBase(rootView) {
    val productItem: ProductItemWidget = rootView

}
