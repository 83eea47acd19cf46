/*
 * Shows one of the user's own products as a transfer target, filling a data-bound layout with its
 * fields and passing taps to an optional callback. setError and setValid switch the form's
 * background and show or hide the error label.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersOwnProductAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj

class VectorTargetOwnProductWidget(
    context: Context,
    override val account: TargetAccount.OwnProduct,
    switchCallback: (() -> Unit)? = null,
    ) : LinearLayout(context, null, 0), VectorWidget.VectorTarget, VectorWidget.VectorValidation {
    /**
     * Inflating with attachToRoot true adds the layout as a child of this LinearLayout.
     */
    private val binding: TransfersOwnProductAccountWidgetBinding =
        TransfersOwnProductAccountWidgetBinding.inflate(LayoutInflater.from(context), this as ViewGroup, true)

    init {
        // The product's values are read once here, so later changes are not shown. isDomesticCard
        // is fixed at false.
        binding.obj = object : CommonBankAccountObj {
            override val iconUrl: String? = account.account.iconUrl

            override val isEnabled: Boolean = true

            override val title: String = account.account.title

            override val description: String? = account.account.description

            override val amount: BigDecimal? = account.account.totalAmount

            override val currency: Currency = account.account.currency

            override val isDomesticCard: Boolean
                get() = false
        }

        binding.act = object : CommonBankAccountAct {
            override fun onClick() {
                // With no callback, taps do nothing.
                switchCallback?.invoke()
            }
        }
    }

    override fun setError(error: AsyncError) {
        binding.accountForm.setBackgroundResource(R.drawable.transfers_account_error_background)
        binding.error.visibility = VISIBLE
        (error.parameters["targetCardNumber"] as String?)?.also {
            binding.error.text = it
        }
    }

    override fun setValid() {
        // Undoes both visual changes made by setError.
        binding.accountForm.setBackgroundResource(R.color.colorForeground)
        binding.error.visibility = GONE
    }
}
