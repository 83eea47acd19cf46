package app.carouselbinding

import androidx.viewbinding.ViewBinding
import kz.garroro.core_ui.common.widgets.views.tutorial.item.TutorialItemWidget

/**
 * Binding of the carousel's tutorial item layout, as ActionsAdapter (kind 9) builds it: the inflated
 * layout's root is the item [widget] itself.
 */
class TutorialItemBinding(@JvmField val widget: TutorialItemWidget) : ViewBinding {

    override fun getRoot(): TutorialItemWidget = widget
}
