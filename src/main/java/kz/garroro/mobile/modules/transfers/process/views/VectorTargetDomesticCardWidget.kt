/*
 * Lets the user enter a domestic card number as the transfer target, prefilled from the given card
 * when it has one. It tracks how the number was supplied: the card's own input method at first,
 * switching to manual entry after any edit. The account-changed callback fires once during
 * construction and again on every edit. The account property rebuilds the card from the field text
 * and the tracked method.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.databinding.TransfersVectorTargetDomesticCardWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.view.widgets.AlertPopup

class VectorTargetDomesticCardWidget(
    context: Context,
    private val domesticCard: TargetAccount.DomesticCard,
    accountChangedCallback: ((TargetAccount) -> Unit)?
) : LinearLayout(context), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    /**
     * Assigned in init, which runs after the binding initializer below because Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    private var requisiteInputMethod: String
    private val binding: TransfersVectorTargetDomesticCardWidgetBinding =
        TransfersVectorTargetDomesticCardWidgetBinding.inflate(LayoutInflater.from(context), this, true).apply {
            cardNumber.hintValue = context.getString(R.string.transfers_target_card_number_enter_hint_text)

            (domesticCard.cardNumber)?.let {
                cardNumber.textValue = it
                cardNumber.setCardIcon()
            }
        }

    init {
        this.requisiteInputMethod =
            domesticCard.requisiteInputMethod ?: RequisiteInputMethod.MANUAL_CARD.alias
        // Registered after the binding initializer has already prefilled the number.
        binding.cardNumber.onValueChanged {
            this.requisiteInputMethod = RequisiteInputMethod.MANUAL_CARD.alias
            binding.cardNumber.setCardIcon()
            accountChangedCallback?.invoke(account)
        }
        binding.cardNumber.setFocus()
        // Reports the constructor card itself rather than the account getter, so the first
        // notification carries its original number and input method.
        accountChangedCallback?.invoke(domesticCard)
    }

    override val account: TargetAccount
        get() = domesticCard.copy(
            cardNumber = binding.cardNumber.textValue,
            requisiteInputMethod = requisiteInputMethod
        )

    /**
     * Needs a String under "targetCardNumber" and otherwise returns. A validation-type error also
     * pops up an alert, and any type shows the text inline on the field.
     */
    override fun setError(error: AsyncError) {
        val errorText = error.parameters["targetCardNumber"] as? String ?: return
        when (error.type) {
            AsyncErrorType.VALIDATION -> {
                AlertPopup(description = errorText).showAlert(context)
            }
            else -> {
                // Ignored
            }
        }
        binding.cardNumber.setError(errorText)
    }

    override fun setValid() {
        binding.cardNumber.clearError()
    }
}
