package app.carouselbinding

import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.common_widgets.carousel.GoodsItemWidget

/**
 * Binding of the carousel's goods item layout, as ActionsAdapter (kind 9) builds it: the inflated
 * layout's root is the item [widget] itself.
 */
class GoodsItemBinding(@JvmField val widget: GoodsItemWidget) : ViewBinding {

    override fun getRoot(): GoodsItemWidget = widget
}
