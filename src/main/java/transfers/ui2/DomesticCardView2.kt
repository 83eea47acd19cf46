/*
 * Builds the card-number input for a domestic card target. Init inflates the field, sets up the
 * scan icon, prefills and validates any stored number, installs the action handler and reports the
 * starting DomesticCard2 to accountListener. After that, getAccount rebuilds the account from the
 * field text and sourceType on each call, and setError shows errors filed under
 * "targetCardNumber".
 */
package transfers.ui2

import actions.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.CardNumberFieldBinding
import app.di4.ComponentHolder
import app.features.FeatureToggles
import app.kid.AlertDialogBuilder
import app.transfer.model3.DomesticCard2
import app.transfer.model3.TargetAccount
import app.ui.dialog.ViewUtils
import app.services.ui.ActionCallback
import app.alipay.SwitchFunction as CardFieldActionHandler
import cardscan.NfcHelper
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.transfers.process.views.CardNumberField

class DomesticCardView2(
    context: Context,
    val domesticCard: DomesticCard2,
    onScanClick: (() -> Unit)?,
    accountListener: VectorWidgetListener,
    cardNumberChangedCallback: ((String) -> Unit)?
) : LinearLayout(context, null, 0), ReceiptAccountSource, TransferStateView {
    /**
     * Records how the number was entered: it starts from the card's requisiteInputMethod, or
     * "manual-card" when that is null, and goes into every account that getAccount builds.
     */
    var sourceType: String
    /** The number's length at the last change, which the next change compares to tell a paste (SwitchFunction kind 28; DomesticCardView's previousLength). */
    var focusState: Int = 0
    val binding: CardNumberFieldBinding

    init {
        val inflater = LayoutInflater.from(context)
        val binder = CardNumberFieldBinding.inflate(inflater, this, true)
        binder.cardNumberField.setHintValue(context.getString(R.string.card_transfer_card_to_hint))
        // The scan icon is shown when the feature is on or the device can read cards
        val isScanAvailable = (ComponentHolder.getComponent().featureToggles as FeatureToggles).isCardScanEnabled() ||
            NfcHelper.isNfcAvailable(context)
        val cardNumberField: CardNumberField = binder.cardNumberField
        if (isScanAvailable) {
            // When the drawable can't be loaded, the end icon is left untouched: it is neither set
            // nor hidden.
            val drawable: Drawable? = ViewUtils.getDrawableCompat(cardNumberField.context, R.drawable.ic_24_scan_card)
            if (drawable != null) {
                cardNumberField.setEndIcon(drawable)
                cardNumberField.setEndIconClickListener(ActionCallback(12, onScanClick)::invoke)
            }
        } else {
            // Without scan support the end icon is made gone and its image is dropped.
            val endIconView: IconView = cardNumberField.endIcon
            endIconView.setVisibility(8)
            endIconView.setImageDrawable(null)
        }
        val cardNumber = domesticCard.cardNumber
        // A stored number is written back and validated; with null, nothing is written.
        if (cardNumber != null) {
            cardNumberField.setTextValue(cardNumber)
            cardNumberField.validateInput()
        }
        sourceType = domesticCard.requisiteInputMethod ?: "manual-card"
        cardNumberField.setEndIconContentDescription(context.getString(R.string.transfer_scan_content_description))
        cardNumberField.setActionHandler(CardFieldActionHandler(cardNumberChangedCallback, this, binder, accountListener, 28))
        cardNumberField.setActiveState(true, true)
        // The listener hears about the starting card during construction, before any user input.
        accountListener.invoke(domesticCard)
        // binding is assigned only at the end of init, so every step above works through the local
        // binder.
        binding = binder
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        // This is the only state hook with an effect: it calls clear on the number field, while
        // showLoading, showEmpty and clear do nothing.
        binding.cardNumberField.clear()
    }

    override fun showEmpty() {
    }

    override fun clear() {
    }

    override fun getAccount(): TargetAccount {
        val textValue = binding.cardNumberField.textValue
        // Read fresh on each call, so the returned copy carries the field's current text, not the
        // number the card was built with.
        return domesticCard.copy(requisiteInputMethod = sourceType, cardNumber = textValue)
    }

    override fun setError(error: AsyncError) {
        // Only the "targetCardNumber" parameter counts, and without it the error is ignored. A
        // DIALOG error also opens an alert, and an error of any type that has a message marks the
        // field.
        val message = error.parameters["targetCardNumber"] as String?
        if (message != null) {
            when (error.type) {
                AsyncErrorType.DIALOG -> AlertDialogBuilder(message = message).show(context)
                else -> {
                }
            }
            binding.cardNumberField.setError(message)
        }
    }
}
