/*
 * Shows a saved card as the transfer source and lets the user type its CVV. Each CVV edit builds a
 * copy of the saved card with the new CVV and the saved-requisite input method, then hands it to
 * the account-changed callback. When the field loses focus, the validate callback is asked to run.
 * The account property rebuilds the card from the field text on every read, and clear detaches all
 * three callbacks.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorSourceSavedCardWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct

class VectorSourceSavedCardWidget(
    context: Context,
    private val savedCard: SourceAccount.SavedCard,
    private var accountChangedCallback: ((SourceAccount) -> Unit)?,
    private var sourceSwitchCallback: (() -> Unit)?,
    private var validateCallback: ((String?) -> Unit)?
) : LinearLayout(context), VectorWidget.VectorSource, VectorWidget.VectorValidation {

    private val binding: TransfersVectorSourceSavedCardWidgetBinding =
        TransfersVectorSourceSavedCardWidgetBinding.inflate(LayoutInflater.from(context), this, true).apply {
            obj = savedCard.account
            act = object : VectorAccountAct {
                override fun onChangeAccount() {
                    sourceSwitchCallback?.invoke()
                }
            }

            cardCvv.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Runs for every text change, including the setText in onAttachedToWindow, so a
                // prefilled CVV also reaches the callback.
                override fun afterTextChanged(s: Editable?) {
                    val newSavedCard = savedCard.copy(
                        cardCVV = s.toString(),
                        requisiteInputMethod = RequisiteInputMethod.SAVED_REQUISITE.alias
                    )
                    accountChangedCallback?.invoke(newSavedCard)
                }
            })

            cardCvv.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    validateCallback?.invoke(null)
                }
            }
        }

    /**
     * Only the three source card keys count. If any of them is present, the CVV box gets the error
     * background but no message text is shown; otherwise nothing changes.
     */
    override fun setError(error: AsyncError) {
        var valueParameters: Map<String, String>? = error.parameters
        valueParameters = valueParameters
            ?.filterKeys { it == "sourceCardNumber" || it == "sourceCardExpDate" || it == "sourceCardCVV" }
        valueParameters?.values?.firstOrNull()?.let {
            binding.cardCvvLayout.setBackgroundResource(R.drawable.transfers_account_error_background)
        }
    }

    /**
     * Takes the CVV from the field but keeps every other field of the constructor card, including
     * its input method.
     */
    override val account: SourceAccount.SavedCard
        get() = savedCard.copy(cardCVV = binding.cardCvv.text.toString())

    /**
     * The listeners stay registered, but with null callbacks, so later edits and focus loss notify
     * no one.
     */
    override fun clear() {
        accountChangedCallback = null
        sourceSwitchCallback = null
        validateCallback = null
    }

    override fun setValid() {
        binding.cardCvvLayout.setBackgroundResource(R.color.colorForeground)
    }

    /**
     * Runs on every attach and always uses the CVV the widget was built with. An empty one focuses
     * the field; otherwise the field text is reset to it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (savedCard.cardCVV.isNullOrEmpty()) {
            binding.cardCvv.requestFocus()
        } else {
            binding.cardCvv.setText(savedCard.cardCVV)
        }
    }
}
