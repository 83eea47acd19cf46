/*
 * Dispatches card-number widget events by the eventType fixed at construction: kind 0 starts a
 * card scan, kind 1 handles a changed value of the masked field, and any other kind handles a
 * ViewFlag for that field. A change first reports the number without whitespace. It then either
 * writes a complete new number into the widget's account and returns, or shows or hides the
 * recipient widget depending on the widget's clientData.
 */
package transfers.ui2

import app.list.ValuePair
import app.list.ViewFlag
import app.loaded.ClientDataEmpty
import app.loaded.LoadedState
import app.transfer.model3.CardInputTracker
import app.transfer.model3.GarroroGoldByCard
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.transfers.process.views.TransferRecipientWidget
import kz.garroro.mobile.transfers.process.views.VectorTargetGarroroGoldCardNumberWidget

class CardNumberEventHandler(private val widget: VectorTargetGarroroGoldCardNumberWidget, private val eventType: Int) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (eventType) {
            0 -> {
                widget.cardScanCallback?.invoke()
            }
            1 -> {
                val maskValuePair = o as ValuePair<*, *>
                val rawValue = maskValuePair.second as String?
                val cardNumber = rawValue?.replace(Regex("\\s"), "") ?: ""
                // The reported number has whitespace from the mask removed, and a null value
                // becomes "", so "1234 5678" is reported as "12345678".
                widget.cardNumberChangedCallback?.invoke(cardNumber)
                // Tells a pasted card number from one typed by hand
                widget.sourceType = if (CardInputTracker.isFromClipboard(cardNumber.length, widget.inputMode)) "card-clipboard" else "manual-card"
                // Stored after the check above, because that check must still see the previous
                // length to compare against.
                widget.inputMode = cardNumber.length
                val cardNumberField: MaskedEditTextField = widget.cardNumberField
                val text = maskValuePair.second
                if (cardNumberField.isMaskComplete()) {
                    val enteredText = text as String
                    // Compares the raw text from the pair with the stored number, and needs
                    // targetAccount to be a GarroroGoldByCard, since the cast throws otherwise.
                    // ClientDataEmpty forces the update even when the number is unchanged.
                    if ((enteredText.length > 0 && enteredText != (widget.targetAccount as GarroroGoldByCard).cardNumber) ||
                        widget.clientData is ClientDataEmpty
                    ) {
                        widget.setAccount(widget.getAccount().copy(cardNumber = cardNumber, requisiteInputMethod = widget.sourceType))
                        widget.accountChangedCallback?.invoke(widget.getAccount())
                        cardNumberField.setTextFieldContentDescription(text as String?)
                        // Returning here skips the recipient widget logic below.
                        return
                    }
                }
                val recipientWidget: TransferRecipientWidget = widget.recipientWidget
                if (cardNumberField.isMaskComplete() && (text as CharSequence).length != 0) {
                    // With a complete, non-empty mask the recipient widget is shown only for
                    // LoadedState; any other client data leaves its visibility unchanged.
                    if (widget.clientData is LoadedState) {
                        recipientWidget.setVisibility(0)
                    }
                } else {
                    recipientWidget.hide()
                }
                cardNumberField.setTextFieldContentDescription(text as String?)
            }
            else -> {
                // When the flag is not visible, a blank field animates its hint and a non-blank
                // one triggers the validate callback with null.
                val event = o as ViewFlag
                if (!event.isVisible) {
                    if ((event.view as MaskedEditTextField).textValue.toString().trim().length == 0) {
                        widget.cardNumberField.animateHint(false, true)
                    } else {
                        widget.validateCallback?.invoke(null)
                    }
                }
            }
        }
    }
}
