/*
 * On a tap, inside the activity's lockAsync block, it cancels the payment only when the args ask
 * for it, then closes the confirm page with a user reason.
 */
package kz.garroro.mobile.modules.qr.view

import android.view.View
import kz.garroro.mobile.modules.qr.analytics.model.Reason

internal class PayQrConfirmCloseClickListener(private val fragment: PayQrConfirmFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.baseActivity?.lockAsync {
            if (fragment.args?.shouldCancelPayment == true) {
                fragment.cancelPayment()
            }
            fragment.closeConfirmPage(Reason.USER)
        }
    }
}
