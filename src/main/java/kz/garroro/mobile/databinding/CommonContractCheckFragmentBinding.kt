package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.view.fields.MaskedEditTextField

/**
 * Views of common_contract_check_fragment (contract number entry of registration and elevation).
 */
class CommonContractCheckFragmentBinding private constructor(val root: View) {
    val contractScroll: ScrollView = root.findViewById(R.id.contract_scroll)
    val contractHint: TextView = root.findViewById(R.id.contract_hint)
    val textHint: TextView = root.findViewById(R.id.text_hint)
    val contractNumber: MaskedEditTextField = root.findViewById(R.id.contract_number)
    val submit: Button = root.findViewById(R.id.submit)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonContractCheckFragmentBinding(inflater.inflate(R.layout.common_contract_check_fragment, parent, attachToParent))
    }
}
