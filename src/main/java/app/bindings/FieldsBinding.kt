package app.bindings

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * The binding of the bill payment form's layout (BillPaymentView builds it by hand from the views it
 * looks up): the total amount input, the bill details block, the debt switch, the detailed info
 * text, the link cell, the recalculation switch and the payment switch under a vertical root.
 * The views are kept as the looked-up views; BillPaymentView casts each to its field type.
 * [kind] is the layout variant the caller inflated it from.
 */
class FieldsBinding(
    private val rootView: LinearLayout,
    val amountField: View,
    val billDetails: View,
    val debtSwitch: View,
    val detailedInfo: View,
    val linkCell: View,
    val recalcSwitch: View,
    val paymentSwitch: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
