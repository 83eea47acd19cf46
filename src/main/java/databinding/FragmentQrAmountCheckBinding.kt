package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.R
import kz.garroro.mobile.view.widgets.NumericEditText
import kz.garroro.qr_payment.amountCheck.SellerInfoWidget

/**
 * The view binding of the QR payment amount-check dialog (layout `fragment_qr_amount_check`), as
 * QrAmountCheckFragment binds its inflated view and it and AmountActionHandler read it: the seller
 * card, the amount field, the error text under it, the confirm and close buttons. The first commit
 * names it under the R8-merged `databinding.CertificateReplyBinding` (also the certificate reply's
 * and the change-password screen's bindings). The amount field is typed as the older QR amount
 * screen's (`PayQrAmountFragment`), which makes the same calls on it.
 */
class FragmentQrAmountCheckBinding private constructor(
    private val rootView: View,
    @JvmField val sellerInfoWidget: SellerInfoWidget,
    @JvmField val amountField: NumericEditText,
    @JvmField val errorText: TextView,
    @JvmField val confirmButton: TextView,
    @JvmField val closeButton: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun bind(view: View): FragmentQrAmountCheckBinding = FragmentQrAmountCheckBinding(
            view,
            view.findViewById(R.id.sellerInfoWidget),
            view.findViewById(R.id.amountField),
            view.findViewById(R.id.errorText),
            view.findViewById(R.id.confirmButton),
            view.findViewById(R.id.closeButton),
        )
    }
}
