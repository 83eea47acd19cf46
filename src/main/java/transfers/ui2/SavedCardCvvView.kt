/*
 * Shows a CVV input for a saved source card. Init inflates the input with the card's account and
 * attaches text and focus handlers to the field. getAccount copies the card with whatever CVV is
 * typed, and onAttachedToWindow restores a stored CVV or focuses the empty field. setError only
 * switches the input background to the error drawable.
 */
package transfers.ui2

import actions.model.AsyncError
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.RichInputBinding
import app.callbacks.TextWatcherDispatcher
import app.transfer.model3.SavedCard
import app.ui.focus.FocusChangeHandler
import kz.garroro.mobile.view.widgets.RichEditText

class SavedCardCvvView(
    context: Context,
    val savedCard: SavedCard,
    var accountListener: VectorWidgetListener?,
    var cardListener: WidgetCallbackInvoker?,
    val cvvChangedCallback: ((String) -> Unit)?
) : LinearLayout(context, null, 0), TransferAccountSource, TransferStateView {
    val binding: RichInputBinding

    init {
        val inflater = LayoutInflater.from(context)
        val binder = RichInputBinding.inflate(inflater, this, true)
        binder.setInputState(savedCard.account)
        binder.setInputModel(DelegatingAction(this, 0))
        val richEditText: RichEditText = binder.inputField
        richEditText.addTextChangedListener(TextWatcherDispatcher(this, 13))
        richEditText.setOnFocusChangeListener(FocusChangeHandler(this, 6))
        binding = binder
    }

    override fun getAccount(): SavedCard {
        val enteredCvv = binding.inputField.text.toString()
        // Read on each call, so an empty field yields an empty CVV string, not null.
        return savedCard.copy(cardCVV = enteredCvv)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        binding.inputLayout.setBackgroundResource(2131099840)
    }

    override fun showEmpty() {
    }

    override fun clear() {
        // Both listeners become null; the field and its background are not reset.
        accountListener = null
        cardListener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val cardCVV: CharSequence? = savedCard.cardCVV
        // A stored non-empty CVV is written back; otherwise the field requests focus instead.
        if (cardCVV != null && cardCVV.length != 0) {
            binding.inputField.setText(savedCard.cardCVV)
        } else {
            binding.inputField.requestFocus()
        }
    }

    override fun setError(error: AsyncError) {
        val parameters = error.parameters
        // Only errors about the source card are shown on this field
        val errors = LinkedHashMap<Any?, Any?>()
        for (entry in parameters.entries) {
            val key = entry.key
            if (key == "sourceCardNumber" || key == "sourceCardExpDate" || key == "sourceCardCVV") {
                errors[entry.key] = entry.value
            }
        }
        // Only the first matching value, in the parameters' order, is checked. For example,
        // {"sourceCardCVV": "Wrong"} sets the error background, but a null first value hides a
        // later message. The background is not reset here.
        if ((errors.values.firstOrNull() as String?) != null) {
            binding.inputLayout.setBackgroundResource(R.drawable.background_edittext_error)
        }
    }
}
