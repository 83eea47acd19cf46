package app.carouselbinding

import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.common_widgets.carousel.CategoryItemWidget

/**
 * Binding of the carousel's category item layout, as ActionsAdapter (kind 9) builds it: the inflated
 * layout's root is the item [widget] itself.
 */
class CategoryItemBinding(@JvmField val widget: CategoryItemWidget) : ViewBinding {

    override fun getRoot(): CategoryItemWidget = widget
}
