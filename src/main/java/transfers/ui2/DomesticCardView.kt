/*
 * Card entry form for a DomesticCard with number, expiry and, unless the account type is
 * NUMBER_EXPIRY_DOMESTIC_CARD, a CVV field. Init fills the fields, picks the constraint layout for
 * the with- or without-CVV case and attaches CardWidgetCallback listeners (0 CVV, 1 number, 2
 * expiry, 3 number after an error), which call the companion handlers. These handlers send updated
 * copies of the card to onNumberChanged or onDetailsChanged. setError stores the expiry and CVV
 * errors in expireDateError and cvvError, and the edit handlers read and clear that shared state,
 * so what is shown depends on both fields together.
 */
package transfers.ui2

import actions.model.AsyncError
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.analytics.db.UserPropertyDao
import app.binding2.CardNumberBinding
import app.di4.ComponentHolder
import app.list.ValuePair
import app.model16.AccountType
import app.services.ui.ActionCallback
import app.transfer.model3.CardInputTracker
import app.transfer.model3.DomesticCard
import app.transfer.model3.SourceAccount
import cardscan.NfcHelper
import constraints.connectEndToEnd
import constraints.connectEndToStart
import permissions.CallbackHandler
import transfers.typ.DispatchLambda
import app.ui.dialog.ViewUtils

/**
 * Domestic card entry view with card number,
 * expiry date, optional CVV and an optional
 * card scanning icon
 */
class DomesticCardView(context: Context,
                       val domesticCard: DomesticCard,
                       val onChange: ((String) -> Unit)?,
                       val onNumberChanged: VectorWidgetListener?,
                       val onDetailsChanged: VectorWidgetListener?,
                       callback: WidgetCallbackInvoker?,
                       startScanListener: VectorWidgetListener?,
                       val onFieldChanged: ((String) -> Unit)?
) : LinearLayout(context, null, 0), TransferAccountSource,
    TransferStateView {

    val binding: CardNumberBinding

    /**
     * Recomputed on each read from the card type; true means the CVV field is hidden and its
     * errors are not stored.
     */
    private val cardCvvDisabled: Boolean
        get() =
            domesticCard.accountType == AccountType.NUMBER_EXPIRY_DOMESTIC_CARD

    /** Length of the previous card number value */
    var previousLength = 0

    /**
     * Set by setError and cleared by the edit handlers; both non-null selects the combined error
     * layout.
     */
    var expireDateError: String? = null
    var cvvError: String? = null

    /**
     * Source of the card number, such as
     * `manual-card` or `card-clipboard`
     */
    var inputSource: String

    init {

        binding = CardNumberBinding.inflate(LayoutInflater.from(context), this, true)

        with(binding) {

            // Localise titles and values of the inputs
            cardNumberInput.setHintValue(context.getString(R.string.card_number_title))
            expiryInput.setHintValue(context.getString(R.string.card_expire_date_title))
            cardNumberInput.setEndIconContentDescription(context.getString(R.string.card_camera))
            cardNumberInput.setTextValue(domesticCard.cardNumber)
            // A scanned expiry date takes precedence over the stored one.
            expiryInput.setTextValue(domesticCard.scannedExpDate ?: domesticCard.cardExpireDate)
            cardNumberInput.updateStartIcon()

            // Without CVV the expiry input and hint stretch to the parent end; with CVV they end
            // at the button row and the guideline.
            if (cardCvvDisabled) {
                maskedInput.visibility = GONE
                val cardLayoutConstraint = ConstraintSet()
                // Cloning copies the current constraints, so only the one connection changes; the
                // same set is re-cloned from cardLayout for the second change.
                cardLayoutConstraint.clone(inputLayout)
                cardLayoutConstraint.connectEndToEnd(
                    expiryInput.id,
                    ConstraintSet.PARENT_ID,
                    0
                )
                cardLayoutConstraint.applyTo(inputLayout)
                cardLayoutConstraint.clone(cardLayout)
                cardLayoutConstraint.connectEndToEnd(
                    hintText.id,
                    ConstraintSet.PARENT_ID,
                    0
                )
                cardLayoutConstraint.applyTo(cardLayout)
                buttonRow.visibility = GONE
            } else {
                maskedInput.visibility = VISIBLE
                maskedInput.setHintValue(context.getString(R.string.cvv_hint))
                maskedInput.setTextValue(domesticCard.cardCVV)
                val cardLayoutConstraint = ConstraintSet()
                cardLayoutConstraint.clone(inputLayout)
                cardLayoutConstraint.connectEndToStart(
                    expiryInput.id,
                    buttonRow.id,
                    0
                )
                cardLayoutConstraint.applyTo(inputLayout)
                cardLayoutConstraint.clone(cardLayout)
                cardLayoutConstraint.connectEndToStart(
                    hintText.id,
                    guideline.id,
                    0
                )
                cardLayoutConstraint.applyTo(cardLayout)
                // The CVV listener is attached only when the CVV field is shown.
                maskedInput.setTextChangeListener(CardWidgetCallback(this@DomesticCardView, 0))
            }

            // Falls back to "manual-card" when the card has no recorded input method; every number
            // edit rewrites it.
            inputSource =
                domesticCard.requisiteInputMethod ?: "manual-card"

            // The camera icon is shown when card scanning is enabled remotely or NFC is available,
            // since either can read the card.
            // Chosen: the card-to-gold-card toggle, the one a DomesticCard source scans by (transfers.ui.Label, SwitchCallback 13).
            if ((ComponentHolder.component().transferRemoteConfig as UserPropertyDao).isCardToGoldCardScanEnabled() ||
                NfcHelper.isNfcAvailable(context)
            ) {
                // If the drawable cannot be loaded, the end icon is neither set nor hidden.
                val drawable = ViewUtils.getDrawable(cardNumberInput.context, R.drawable.ic_camera_2dp)
                if (drawable != null) {
                    cardNumberInput.setEndIcon(drawable)
                    cardNumberInput.setEndIconClickListener(ActionCallback(12, callback)::invoke)
                }
            } else {
                // Both hiding the icon and clearing its drawable leave no visible camera icon.
                cardNumberInput.endIcon.visibility = GONE
                cardNumberInput.endIcon.setImageDrawable(null)
            }

            cardNumberInput.animateHint(true, true)

            // The attention icon is set on the CVV field even when that field is hidden.
            val attentionIcon = ViewUtils.getDrawable(context, R.drawable.ic_attention_2dp)
            if (attentionIcon != null) {
                maskedInput.setEndIcon(attentionIcon)
                maskedInput.setEndIconClickListener(CallbackHandler(startScanListener, 20)::invoke)
            }

            // Input listeners of the card number and expiry date fields
            cardNumberInput.setTextChangeListener(CardWidgetCallback(this@DomesticCardView, 1))
            expiryInput.setTextChangeListener(CardWidgetCallback(this@DomesticCardView, 2))
        }
    }

    /**
     * Builds a new copy on each call from the live text of all three fields, so the CVV comes from
     * the hidden field too.
     */
    override fun getAccount(): SourceAccount = domesticCard.copy(
            requisiteInputMethod = inputSource,
            cardNumber = binding.cardNumberInput.textValue,
            cardExpireDate = binding.expiryInput.textValue,
            cardCVV = binding.maskedInput.textValue
        )

    /**
     * With CVV disabled the label is only hidden; otherwise it is shown even when the text is
     * null.
     */
    private fun setCardCvvError(cvvError: String?) {
        if (cardCvvDisabled) {
            binding.labelText.visibility = GONE
        } else {
            binding.labelText.text = cvvError
            binding.labelText.visibility = VISIBLE
        }
    }

    private fun setCardExpireDateError(expireDateError: String?) {
        binding.hintText.text = expireDateError
        binding.hintText.visibility = VISIBLE
    }

    /**
     * CardInputTracker decides from the new and previous lengths whether the change was a paste,
     * and the length is then stored for the next edit.
     */
    private fun setCardNumberFieldValueChanged(text: String) {
        inputSource = if (CardInputTracker.isPasted(text.length, previousLength)) {
            "card-clipboard"
        } else {
            "manual-card"
        }
        // Monitor the previous state of the input
        previousLength = text.length
        binding.cardNumberInput.updateStartIcon()
        // The copy clears scanned expiry and embossed name, so scanned data does not survive a
        // manual number edit.
        val card: DomesticCard = account as DomesticCard
        onNumberChanged?.invoke(card.copy(cardNumber = text, scannedExpDate = null, scannedEmbossedName = null))
    }

    /**
     * Static handlers take the view as a parameter so that listener objects can reach its private
     * members.
     */
    companion object {

        /**
         * Passes the card number input to the change
         * callback and updates the account
         */
        fun handleCardNumberInput(
                view: DomesticCardView, it: ValuePair<*, *>) {
            // onChange gets the raw text before the account is updated and forwarded.
            view.onChange?.invoke(it.second as String)
            view.setCardNumberFieldValueChanged(it.second as String)
        }

        /**
         * Restores the separator and the default
         * card number listener after an error
         */
        fun handleCardNumberUpdate(
                binding: CardNumberBinding, view: DomesticCardView, event: ValuePair<*, *>) {
            // Switching to listener type 3 replaces the listener set in setError, so later edits
            // only update the number and no longer call onChange.
            binding.separator.visibility = View.VISIBLE
            view.setCardNumberFieldValueChanged(event.second as String)
            view.binding.cardNumberInput.setTextChangeListener(CardWidgetCallback(view, 3))
        }

        /**
         * Handler for listener type 3; unlike handleCardNumberInput it does not call onChange.
         */
        fun handleCardNumberChanged(
            view: DomesticCardView,
            event: ValuePair<*, *>
        ) {
            view.setCardNumberFieldValueChanged(event.second as String)
        }

        /**
         * Mirrors the CVV handler: with both errors it clears the CVV field error and hides the
         * row, keeping cvvError set; with only an expiry error it clears the expiry field and
         * shows the row only when CVV is enabled.
         */
        fun handleExpireDateInput(
            view: DomesticCardView,
            event: ValuePair<*, *>
        ) {
            with(view.binding) {
                hintText.text = null
                hintText.visibility = View.GONE
                if (view.expireDateError != null && view.cvvError != null) {
                    maskedInput.setError(null)
                    buttonRow.visibility = View.GONE
                    view.expireDateError = null
                } else if (view.expireDateError != null) {
                    expiryInput.clear()
                    buttonRow.setBackgroundResource(R.color.buttonRowBackground)
                    buttonRow.visibility =
                        if (!view.cardCvvDisabled) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    view.expireDateError = null
                }
                val updatedAccount =
                    (view.getAccount() as DomesticCard).copy(cardExpireDate = event.second as String)
                view.onDetailsChanged?.invoke(updatedAccount)
            }
        }
    }

    /**
     * Shows the card number, expiry date
     * and CVV errors of the form.
     */
    override fun setError(error: AsyncError) {
        // A card number error also swaps the number listener, so the next edit goes through the
        // error-recovery path.
        val cardNumberError = error.parameters["sourceCardNumber"] as String?
        if (cardNumberError != null) {
            with(binding) {
                cardNumberInput.setError(cardNumberError)
                separator.visibility = GONE
                cardNumberInput.setTextChangeListener(
                    DispatchLambda(28, binding, this@DomesticCardView)
                )
            }
        }

        error.parameters.let {
            // expireDateError is always overwritten, null when absent; cvvError is read only when
            // CVV is enabled, otherwise it keeps its previous value.
            expireDateError = it["sourceCardExpDate"] as String?
            if (!cardCvvDisabled) {
                cvvError = it["sourceCardCVV"] as String?
            }
        }

        // For example, parameters with only "sourceCardExpDate" and CVV enabled give
        // expireDateError set and cvvError null, so the row is hidden and only the expiry hint is
        // shown.
        if (expireDateError != null && cvvError != null) {
            binding.buttonRow.setBackgroundResource(R.drawable.selection_background_rounded_bottom_right_8dp)
            binding.buttonRow.visibility = VISIBLE
            binding.expiryInput.setBackgroundTextInputLayoutFormResource(R.drawable.background_text_input_layout_error_rounded_top_left_corner_8dp)
            binding.maskedInput.setBackgroundTextInputLayoutFormResource(R.drawable.background_text_input_layout_error_square_corner)
            setCardExpireDateError(expireDateError)
            setCardCvvError(cvvError)
        } else if (expireDateError != null) {
            binding.buttonRow.visibility = GONE
            binding.expiryInput.setError(null)
            setCardExpireDateError(expireDateError)
        } else if (cvvError != null) {
            binding.buttonRow.visibility = GONE
            binding.maskedInput.setError(null)
            setCardCvvError(cvvError)
        }

    }

    /**
     * Resets all three inputs to the default rounded background and restyles the card number error
     * text, expected as the second child of the input root: 16/5 dp padding and a 10 dp bottom
     * margin.
     */
    override fun showLoading() {
        binding.cardNumberInput.setBackgroundTextInputLayoutFormResource(R.drawable.background_text_input_layout_default_round_corner_8dp)
        binding.cardNumberInput.setBackgroundColorForErrorText(R.color.grayEbony)
        val errorText = binding.cardNumberInput.root.getChildAt(1) as android.widget.TextView
        errorText.setPadding(ViewUtils.dpToPx(16), ViewUtils.dpToPx(5), ViewUtils.dpToPx(16), ViewUtils.dpToPx(5))
        val params = errorText.layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(ViewUtils.dpToPx(0), ViewUtils.dpToPx(0), ViewUtils.dpToPx(0), ViewUtils.dpToPx(10))
        errorText.layoutParams = params
        binding.expiryInput.setBackgroundTextInputLayoutFormResource(R.drawable.background_text_input_layout_default_round_corner_8dp)
        binding.maskedInput.setBackgroundTextInputLayoutFormResource(R.drawable.background_text_input_layout_default_round_corner_8dp)
    }

    override fun hideLoading() = Unit

    override fun showEmpty() = Unit

    override fun clear() = Unit

}
