package app.ui.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2

/**
 * Views of the card tab of the target account list, as TargetAccountAdapter looks them up:
 * the root and the card input that CardInputViewHolder drives.
 */
class CardTabItemBinding(val rootLayout: ConstraintLayout, val cardInput: DsInputCard2) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
