package databinding

import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg

/**
 * The action cell layout that ActionsAdapter inflates for its account actions: the root is the
 * icon cell itself, which CellIconHolder holds and the bind fills.
 */
class CellIconBinding(
    @JvmField val rootView: DsCellIconBg,
    @JvmField val cellIcon: DsCellIconBg,
) : ViewBinding {
    override fun getRoot(): DsCellIconBg = rootView
}
