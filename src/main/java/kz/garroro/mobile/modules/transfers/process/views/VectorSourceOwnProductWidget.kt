/*
 * Shows an own-product source account as a read-only card row and forwards taps on it to an
 * optional switch callback. The displayed values are copied from the account once, when the
 * binding is created, so later changes to that object do not reach the view. After construction,
 * only setError and setValid change the view, by toggling an inline error state on the form.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersOwnProductAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj

class VectorSourceOwnProductWidget(
    context: Context,
    override val account: SourceAccount.OwnProduct,
    switchCallback: (() -> Unit)? = null
) : LinearLayout(context), VectorWidget.VectorSource, VectorWidget.VectorValidation {

    /**
     * Inflating with attachToParent set to true adds the layout straight into this LinearLayout,
     * so no addView call follows.
     */
    private val binding: TransfersOwnProductAccountWidgetBinding =
        TransfersOwnProductAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true).apply {
            obj = object : CommonBankAccountObj {
                override val isEnabled: Boolean = true
                override val iconUrl: String? = account.account.iconUrl
                override val title: String = account.account.title
                override val description: String? = account.account.description
                override val amount: BigDecimal? = account.account.totalAmount
                override val currency: Currency = account.account.currency
                override val isDomesticCard: Boolean = false
            }
            act = object : CommonBankAccountAct {
                override fun onClick() {
                    switchCallback?.invoke()
                }
            }
        }

    /**
     * Reacts only when the error carries a String under "targetCardNumber". Any other error
     * returns before touching the view and leaves the previous state as it was.
     */
    override fun setError(error: AsyncError) {
        val errorText = error.parameters["targetCardNumber"] as? String ?: return
        binding.accountForm.setBackgroundResource(R.drawable.transfers_account_error_background)
        binding.error.visibility = View.VISIBLE
        binding.error.text = errorText
    }

    /**
     * Restores the normal background and hides the message, undoing both visible effects of
     * setError.
     */
    override fun setValid() {
        binding.accountForm.setBackgroundResource(R.color.colorForeground)
        binding.error.visibility = View.GONE
    }
}
