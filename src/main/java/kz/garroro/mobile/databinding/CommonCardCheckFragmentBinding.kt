package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.view.widgets.MaskedEditText

/**
 * Views of common_card_check_fragment (card number entry of registration and elevation).
 */
class CommonCardCheckFragmentBinding private constructor(val root: View) {
    val cardScroll: ScrollView = root.findViewById(R.id.card_scroll)
    val textInfoAboveCard: TextView = root.findViewById(R.id.text_info_above_card)
    val cardFrame: FrameLayout = root.findViewById(R.id.card_frame)
    val cardLayout: View = root.findViewById(R.id.card_layout)
    val cardNumber: MaskedEditText = root.findViewById(R.id.card_number)
    val scanCard: View = root.findViewById(R.id.scan_card)
    val textInfoInCard: TextView = root.findViewById(R.id.text_info_in_card)
    val submit: Button = root.findViewById(R.id.submit)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonCardCheckFragmentBinding(inflater.inflate(R.layout.common_card_check_fragment, parent, attachToParent))
    }
}
