package options

import androidx.fragment.app.Fragment
import listitems.SelectableItem

/**
 * An options screen as app.dispatch.ActionDispatcher kind 17 uses it: its screen data (the rows, some of them
 * [SelectableItem]s), replaced by a copy whose selectable rows mark the picked option, and the rebuilt row handed
 * back through [onItemUpdated]. No screen of this version posts that kind, so nothing extends it yet.
 */
abstract class OptionsFragment : Fragment() {

    var screenData: ScreenData? = null

    abstract fun onItemUpdated(item: SelectableItem)

    data class ScreenData(val items: List<Any>)
}
