package app.carouselbinding

import androidx.viewbinding.ViewBinding
import kz.garroro.core_ui.common.widgets.views_redesign.grid.item.BannerItemWidgetRedesign

/**
 * Binding of the carousel's banner item layout, as ActionsAdapter (kind 9) builds it: the inflated
 * layout's root is the item [widget] itself.
 */
class BannerItemBinding(@JvmField val widget: BannerItemWidgetRedesign) : ViewBinding {

    override fun getRoot(): BannerItemWidgetRedesign = widget
}
