/*
 * Holds the card number, expiry date and CVV for a domestic source card in a transfer, and shows
 * field errors that come back from the server. The account getter builds a new DomesticCard from
 * the current field texts each time it is read. The callback receives that card with the edited
 * value on every change. setError stores the expiry and CVV messages in two fields. The expiry and
 * CVV edit handlers use those fields to pick which borders and divider state to restore, then
 * clear them.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorSourceDomesticCardWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount

/**
 * Every callback is nullable. When accountChangedCallback is null, edits still update the fields
 * but nothing is reported.
 */
class VectorSourceDomesticCardWidget(
    context: Context,
    private val domesticCard: SourceAccount.DomesticCard,
    private val accountChangedCallback: ((SourceAccount) -> Unit)?,
    cardScanCallback: (() -> Unit)?,
    explainButtonClickCallback: ((View) -> Unit)?
) :
    LinearLayout(context), VectorWidget.VectorSource, VectorWidget.VectorValidation {

    internal val binding = TransfersVectorSourceDomesticCardWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Messages from the latest setError, with null meaning none. The valid handlers check both to
     * decide whether the joint two-field error styling has to be undone.
     */
    private var expireDateErrorText: String? = null
    private var cvvErrorText: String? = null

    /**
     * Falls back to the manual-card alias when the card carries none. Any card number edit resets
     * it to that alias.
     */
    private var requisiteInputMethod: String = domesticCard.requisiteInputMethod ?: RequisiteInputMethod.MANUAL_CARD.alias

    /**
     * This is computed on every read, so it reflects the text in the fields at the moment of the
     * call, not at construction.
     */
    override val account: SourceAccount
        get() = domesticCard.copy (
            cardNumber = binding.cardNumberField.textValue,
            cardExpireDate = binding.cardExpireDateField.textValue,
            cardCVV = binding.cardCvvField.textValue,
            requisiteInputMethod = requisiteInputMethod
        )

    /**
     * Nothing is done here. Errors are cleared per field as the user edits.
     */
    override fun setValid() = Unit

    /**
     * Reads three optional keys from error.parameters. The stored expiry and CVV texts are
     * overwritten with this error's values, so a key that is missing here sets its stored text to
     * null.
     */
    override fun setError(error: AsyncError) {
        with(binding) {
            (error.parameters["sourceCardNumber"] as String?)?.let { errorMessage ->
                cardNumberField.setError(errorMessage)
                // The separator stays hidden while the card number error is shown.
                amountSeparator.visibility = View.GONE
                // On the first edit the separator comes back and the plain listener replaces this one
                cardNumberField.onValueChanged {
                    amountSeparator.visibility = View.VISIBLE
                    setCardNumberFieldValueChanged(it.value)
                    cardNumberField.onValueChanged { value ->
                        setCardNumberFieldValueChanged(value.value)
                    }
                }
            }

            expireDateErrorText = error.parameters["sourceCardExpDate"] as String?
            cvvErrorText = error.parameters["sourceCardCVV"] as String?

            when {
                // With both errors, the divider gets an error border and each field gets its own
                // error background, so the pair is outlined as one block.
                expireDateErrorText != null && cvvErrorText != null -> {
                    dividerView.setBackgroundResource(R.drawable.divider_view_error_border)
                    dividerView.visibility = View.VISIBLE
                    cardExpireDateField.setErrorBackgroundResource(R.drawable.expire_date_error_border)
                    cardCvvField.setErrorBackgroundResource(R.drawable.cvv_field_error_border)

                    setCardExpireDateError(expireDateErrorText)
                    setCardCvvError(cvvErrorText)
                }

                // With only the expiry error, the divider is hidden and the message goes to the
                // separate label below the field.
                expireDateErrorText != null -> {
                    dividerView.visibility = View.GONE
                    cardExpireDateField.setError(null)

                    setCardExpireDateError(expireDateErrorText)
                }

                cvvErrorText != null -> {
                    dividerView.visibility = View.GONE
                    cardCvvField.setError(null)

                    setCardCvvError(cvvErrorText)
                }
            }
        }
    }

    /**
     * Any edit marks the input as manual. For example, a card passed in with another alias reports
     * MANUAL_CARD after the first keystroke. The reported card uses the listener's value for
     * cardNumber.
     */
    private fun setCardNumberFieldValueChanged(value: String?) {
        requisiteInputMethod = RequisiteInputMethod.MANUAL_CARD.alias
        binding.cardNumberField.setCardIcon()
        accountChangedCallback?.invoke((account as SourceAccount.DomesticCard).copy(cardNumber = value))
    }

    private fun setCardExpireDateError(message: String?) {
        binding.cardExpireDateError.text = message
        binding.cardExpireDateError.visibility = View.VISIBLE
    }

    private fun setCardCvvError(message: String?) {
        binding.cardCvvError.text = message
        binding.cardCvvError.visibility = View.VISIBLE
    }

    /**
     * Runs on every expiry edit. If both errors were set, the CVV field's styling is reset and the
     * divider hidden. If only the expiry error was set, its error is cleared and the divider is
     * shown transparent. Clearing expireDateErrorText afterwards means a later CVV edit with only
     * cvvErrorText left takes the CVV-only branch.
     */
    private fun setCardExpireDateFieldValid() {
        binding.cardExpireDateError.text = null
        binding.cardExpireDateError.visibility = View.GONE

        when {
            expireDateErrorText != null && cvvErrorText != null -> {
                binding.cardCvvField.setError(null)
                binding.dividerView.visibility = View.GONE
            }
            expireDateErrorText != null -> {
                binding.cardExpireDateField.clearError()
                binding.dividerView.setBackgroundResource(R.color.transparent)
                binding.dividerView.visibility = View.VISIBLE
            }
        }
        expireDateErrorText = null
    }

    /**
     * Mirrors the expiry handler for the CVV field. Once the stored texts are null, further edits
     * only hide the labels.
     */
    private fun setCardCvvFieldValid() {
        binding.cardCvvError.text = null
        binding.cardCvvError.visibility = View.GONE

        when {
            expireDateErrorText != null && cvvErrorText != null -> {
                binding.cardExpireDateField.setError(null)
                binding.dividerView.visibility = View.GONE
            }
            cvvErrorText != null -> {
                binding.cardCvvField.clearError()
                binding.dividerView.setBackgroundResource(R.color.transparent)
                binding.dividerView.visibility = View.VISIBLE
            }
        }
        cvvErrorText = null
    }

    init {
        with(binding) {
            cardNumberField.hintValue = context.getString(R.string.transfers_source_card_number_enter_hint_text)
            cardExpireDateField.hintValue = context.getString(R.string.transfers_card_expire_date_hint_text)
            cardCvvField.hintValue = context.getString(R.string.transfers_card_cvv_hint_text)

            cardNumberField.textValue = domesticCard.cardNumber
            cardExpireDateField.textValue = domesticCard.cardExpireDate
            cardCvvField.textValue = domesticCard.cardCVV
            cardNumberField.setCardIcon()
            // The scan icon shows when card.io is supported and the remote flag is on, or when the
            // device supports NFC card scanning.
            val cameraEndIconEnabled = (AppPreferences.isSupportedCardio && RemoteConfig.getTransfersDomesticCardToGoldScanEnabled())
                    || NfcCardScanner.isSupported(context)
            cardNumberField.setEndIcon(cameraEndIconEnabled, cardScanCallback)
            cardNumberField.setFocus()

            // The help icon is attached only if the drawable resolves. A click passes the clicked
            // view to explainButtonClickCallback.
            AppCompatResources.getDrawable(context, R.drawable.ic_help_grey)?.let {
                cardCvvField.setEndIcon(it)
                cardCvvField.onEndIconClickAction { explainButtonClickCallback?.let { action -> action(it) } }
            }

            cardNumberField.onValueChanged { setCardNumberFieldValueChanged(it.value) }

            // Clears the expiry error styling first, then reports the card with the listener's
            // value as the expire date.
            cardExpireDateField.onValueChanged {
                setCardExpireDateFieldValid()
                accountChangedCallback?.invoke((account as SourceAccount.DomesticCard).copy(cardExpireDate = it.value))
            }

            cardCvvField.onValueChanged {
                setCardCvvFieldValid()
                accountChangedCallback?.invoke((account as SourceAccount.DomesticCard).copy(cardCVV = it.value))
            }
        }
    }
}
