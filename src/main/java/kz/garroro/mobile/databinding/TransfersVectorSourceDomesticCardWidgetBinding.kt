/*
 * Holds the seven views of the domestic source card widget, found by id under the root when the
 * binding is built. inflate builds the tree detached and then adds it to parent only when
 * attachToParent is true and parent is not null.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.garroro.mobile.modules.transfers.process.views.CardNumberField
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.R

/**
 * Views of transfers_vector_source_domestic_card_widget (the source card entered by number, expiry date and CVV).
 */
class TransfersVectorSourceDomesticCardWidgetBinding private constructor(val root: View) {
    val cardNumberField: CardNumberField = root.findViewById(R.id.card_number_field)
    val cardExpireDateField: MaskedEditTextField = root.findViewById(R.id.card_expire_date_field)
    val cardCvvField: MaskedEditTextField = root.findViewById(R.id.card_cvv_field)
    val dividerView: View = root.findViewById(R.id.divider_view)
    val amountSeparator: View = root.findViewById(R.id.amount_separator)
    val cardExpireDateError: TextView = root.findViewById(R.id.card_expire_date_error)
    val cardCvvError: TextView = root.findViewById(R.id.card_cvv_error)

    companion object {
        // A missing id fails here rather than later, because each field is a non-null Kotlin type.
        // Inflating against parent without attaching still gives the root layout params from that
        // parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TransfersVectorSourceDomesticCardWidgetBinding(inflater.inflate(R.layout.transfers_vector_source_domestic_card_widget, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
