package viewbindings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar

/**
 * View binding of the transfer thank-you sheet (AbstractTransferBillDialog, role [kind] 9): the
 * root, the bottom action button, the content layout the list is pinned to, the status island, the
 * nav bar and the widget list, in the order the dialog passes them after finding them.
 */
class MergedViewBinding(
    private val rootView: ConstraintLayout,
    @JvmField val actionButton: DsButton,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val island: DsIsland,
    @JvmField val navBar: DsNavBar,
    @JvmField val list: RecyclerView,
    @JvmField val kind: Int,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
