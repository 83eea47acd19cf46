/*
 * Shows one of the user's own accounts as a fixed transfer target, with data binding fed once from
 * the account given at construction. Tapping the card calls switchCallback. Server errors about
 * the target card number or holder name turn the form's background to the error style and show the
 * message. setValid restores the normal background and hides the message.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersCommonBankAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj

/**
 * The account cannot be replaced after construction, so the displayed data stays as first bound.
 */
internal class VectorTargetOwnInternationalProductWidget(
    context: Context,
    override val account: TargetAccount.OwnInternationalProduct,
    switchCallback: (() -> Unit)?
) : LinearLayout(context, null, 0), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    private val binding: TransfersCommonBankAccountWidgetBinding

    init {
        binding =
            TransfersCommonBankAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        // The card is always shown as enabled and as not a domestic card.
        binding.obj = object : CommonBankAccountObj {
            override val iconUrl = account.account.iconUrl
            override val amount = account.account.totalAmount
            override val title = account.account.title
            override val description = account.account.description
            override val currency = account.account.currency
            override val isEnabled = true
            override val isDomesticCard = false
        }
        binding.act = object : CommonBankAccountAct {
            override fun onClick() {
                switchCallback?.invoke()
            }

        }
    }

    override fun clear() {
        super<VectorWidget.VectorValidation>.clear()
    }

    override fun setError(error: AsyncError) {
        // Only the two card-related keys count. Example: for parameters {targetCardNumber: A,
        // amount: B}, only A is shown. If both card keys are present, the one the map yields first
        // wins.
        val localErrors = error.parameters.filter {
            it.key == "targetCardNumber" ||
                    it.key == "targetCardHolderName"
        }
        val errorMessage = localErrors.values.firstOrNull()

        // If no matching key exists, the view is left as it was, including any earlier error.
        errorMessage?.let {
            binding.accountForm.setBackgroundResource(R.drawable.transfers_account_error_background)
            binding.error.isVisible = true
            binding.error.text = it
        }
    }

    override fun setValid() {
        // The normal background is the colorForeground color resource, used in place of the error
        // drawable.
        binding.accountForm.setBackgroundResource(R.color.colorForeground)
        binding.error.isVisible = false
    }
}
