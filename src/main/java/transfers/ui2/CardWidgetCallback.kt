/*
 * Routes text-change events from DomesticCardView inputs by type code: 0 handles the CVV field
 * here, 1 and 2 go to the number and expiry handlers, and any other code to
 * handleCardNumberChanged.
 */
package transfers.ui2

import android.view.View
import app.list.ValuePair
import app.transfer.model3.DomesticCard

class CardWidgetCallback(val view: DomesticCardView, val type: Int) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                val text = (data as ValuePair<*, *>).second as String
                view.onFieldChanged?.invoke(text)
                view.binding.labelText.setText(null)
                view.binding.labelText.visibility = View.GONE
                // With both errors present, the expiry error is cleared and the button row hidden;
                // with only a CVV error, the CVV field is cleared and the row shown with its
                // default background.
                if (view.expireDateError != null && view.cvvError != null) {
                    view.binding.expiryInput.setError(null)
                    view.binding.buttonRow.visibility = View.GONE
                    view.cvvError = null
                } else if (view.cvvError != null) {
                    view.binding.maskedInput.clear()
                    view.binding.buttonRow.setBackgroundResource(R.color.buttonRowBackground)
                    view.binding.buttonRow.visibility = View.VISIBLE
                }
                // The CVV error is dropped on every edit, so the next keystroke takes neither
                // branch unless setError sets it again.
                view.cvvError = null
                // getAccount already carries the current field texts; only the CVV is replaced by
                // the event text.
                var account = view.getAccount() as DomesticCard
                account = account.copy(cardCVV = text as String)
                view.onDetailsChanged?.invoke(account)
            }
            1 -> {
                DomesticCardView.handleCardNumberInput(view, data as ValuePair<*, *>)
            }
            2 -> {
                DomesticCardView.handleExpireDateInput(view, data as ValuePair<*, *>)
            }
            else -> {
                DomesticCardView.handleCardNumberChanged(view, data as ValuePair<*, *>)
            }
        }
    }
}
