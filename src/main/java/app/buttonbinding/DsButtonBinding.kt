package app.buttonbinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.button.DsButton

/**
 * The views of a block list's button row (ActionsAdapter kind 12): the root, its design-system button and the
 * container whose margins the row sets; [kind] is the merged binding's role number the adapter passes (17).
 */
class DsButtonBinding(
    @JvmField val kind: Int,
    private val rootView: ConstraintLayout,
    @JvmField val button: DsButton,
    @JvmField val container: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
