/*
 * Provides an Android form for entering an international card as a transfer target, with a card
 * number field, an upper-cased holder name field and an optional scan button. The init block
 * inflates the layout, fills it from the given card and wires listeners so that each edit sends a
 * rebuilt account through accountChangedCallback. The account getter always copies the constructor
 * card with the current field values, so it reflects edits. setError marks the faulty fields and
 * may show a popup, and setValid restores the normal borders.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.databinding.TransfersVectorTargetInternationalCardWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.view.widgets.AlertPopup

class VectorTargetInternationalCardWidget(
    context: Context,
    private val internationalCard: TargetAccount.InternationalCard,
    accountChangedCallback: ((TargetAccount) -> Unit)?,
    cardScanCallback: (() -> Unit)?,
) : LinearLayout(context), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    private val binding: TransfersVectorTargetInternationalCardWidgetBinding

    /**
     * Falls back to the manual-card alias when the card has none, and is set back to that alias on
     * every card number change, so a value carried in by the card lasts only until the number is
     * edited.
     */
    private var requisiteInputMethod: String? = null

    init {
        binding = TransfersVectorTargetInternationalCardWidgetBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // The button is shown when card.io is supported and remote config enables card scanning,
        // or when NFC scanning is supported; otherwise GONE hides it without leaving space.
        if ((AppPreferences.isSupportedCardio && RemoteConfig.getTransfersToInternationalCardScanEnabled()) || NfcCardScanner.isSupported(context)) {
            binding.cardScanButton.visibility = View.VISIBLE
            binding.cardScanButton.setOnClickListener {
                cardScanCallback?.invoke()
            }
        } else {
            binding.cardScanButton.visibility = View.GONE
        }
        internationalCard.cardHolderName?.let {
            binding.cardHolderName.setText(it)
        }
        requisiteInputMethod =
            internationalCard.requisiteInputMethod ?: RequisiteInputMethod.MANUAL_CARD.alias
        // Typed holder names are turned into upper case by this filter before the TextWatcher sees
        // them.
        binding.cardHolderName.filters = arrayOf(InputFilter.AllCaps())
        binding.cardHolderName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Editing the holder name clears any earlier error border on that field, and the
                // callback gets the current account with the holder name replaced by the new text.
                binding.cardHolderNameWrap.setBackgroundResource(R.drawable.transfers_domestic_card_border)

                (account as? TargetAccount.InternationalCard)?.let { card ->
                    accountChangedCallback?.invoke(card.copy(cardHolderName = s.toString()))
                }
            }

        })
        // Each card number change refreshes the brand icon, marks the input as manual and reports
        // the rebuilt account.
        binding.cardNumberField.onValueChanged {
            setCardIcon()
            this.requisiteInputMethod = RequisiteInputMethod.MANUAL_CARD.alias
            accountChangedCallback?.invoke(this.account)
        }
        binding.cardNumberField.textValue = internationalCard.cardNumber
        // Reports the unmodified constructor card once, so the caller holds a value before any
        // edit, and then sets the icon for the seeded number.
        accountChangedCallback?.invoke(internationalCard)
        setCardIcon()
    }

    override val account: TargetAccount
        get() = internationalCard.copy(
            cardNumber = binding.cardNumberField.textValue,
            cardHolderName = binding.cardHolderName.text.toString(),
            requisiteInputMethod = this.requisiteInputMethod
        )

    override fun setError(error: AsyncError) {
        // Takes the first message found under either the card number key or the holder name key,
        // and map order decides which one wins when both exist; a popup appears only for
        // VALIDATION errors.
        val errorMessage = error.parameters.filter { it.key == "targetCardNumber" || it.key == "targetCardHolderName" }.values.firstOrNull()

        errorMessage?.let { message ->
            when (error.type) {
                AsyncErrorType.VALIDATION -> {
                    AlertPopup(description = message).showAlert(context)
                }
                else -> {
                }
            }
        }
        // Error borders are applied for any error type, including those that show no popup.
        error.parameters["targetCardNumber"]?.let {
            binding.internationalCardNumber.setBackgroundResource(R.drawable.error_border_rounded_corners)
        }
        error.parameters["targetCardHolderName"]?.let {
            binding.cardHolderNameWrap.setBackgroundResource(R.drawable.error_border_rounded_corners)
        }
    }

    override fun clear() {
        super<VectorWidget.VectorValidation>.clear()
    }

    /**
     * Resets the card form, number and holder name backgrounds and hides the error view.
     */
    override fun setValid() {
        binding.cardForm.setBackgroundResource(R.drawable.transfers_account_credit_card_domestic_background)
        binding.internationalCardNumber.setBackgroundResource(R.drawable.transfers_domestic_card_border)
        binding.cardHolderNameWrap.setBackgroundResource(R.drawable.transfers_domestic_card_border)
        binding.error.visibility = View.GONE
    }

    /**
     * Picks the left drawable from the first character of the field text: for example "5123..."
     * gets the Mastercard icon, "4..." the Visa icon, and any other start or an empty masked value
     * gets no icon. The number border is reset first, which also clears an error border.
     */
    private fun setCardIcon() {
        binding.let {
            it.internationalCardNumber.setBackgroundResource(R.drawable.bank_card_rounded_corners)
            if (binding.cardNumberField.getMaskedTextValue().isNotEmpty()) {
                it.cardNumberField.text?.get(0).let { char ->
                    when (char) {
                        VISA_FIRST_DIGIT -> {
                            it.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_visa, null), null, null, null
                            )
                        }
                        MASTERCARD_FIRST_DIGIT -> {
                            it.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_master_card, null), null, null, null
                            )
                        }
                        else -> {
                            it.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        }
                    }
                }
            } else {
                it.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * Compared against the first character of the card number text in setCardIcon.
     */
    companion object {
        private const val VISA_FIRST_DIGIT = '4'
        private const val MASTERCARD_FIRST_DIGIT = '5'
    }
}
