package app.carouselbinding

import androidx.viewbinding.ViewBinding
import kz.garroro.core_ui.common.widgets.views.grid.item.ShortcutItemWidget

/**
 * Binding of the carousel's shortcut item layout, as ActionsAdapter (kind 9) builds it: the inflated
 * layout's root is the item [widget] itself.
 */
class ShortcutItemBinding(@JvmField val widget: ShortcutItemWidget) : ViewBinding {

    override fun getRoot(): ShortcutItemWidget = widget
}
