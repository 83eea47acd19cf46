package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.R
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2

/**
 * Views of transfer_phone_tab_item, the phone tab of the target account list: PhoneTabViewHolder
 * drives phoneInput or phoneInput2, whichever its isAltInput picks.
 */
class PhoneTabItemBinding private constructor(val rootLayout: ConstraintLayout) : ViewBinding {
    val phoneInput: DsInputPhone = rootLayout.findViewById(R.id.phoneInput)
    val phoneInput2: DsInputPhone2 = rootLayout.findViewById(R.id.phoneInput2)

    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): PhoneTabItemBinding =
            PhoneTabItemBinding(inflater.inflate(R.layout.transfer_phone_tab_item, parent, false) as ConstraintLayout)
    }
}
